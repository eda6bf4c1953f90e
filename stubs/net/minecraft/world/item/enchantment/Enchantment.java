// Stand-in for Minecraft: an enchantment definition.
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {
}
