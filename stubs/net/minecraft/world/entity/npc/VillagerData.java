// Stand-in for Minecraft: a villager's profession data.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Holder;

public record VillagerData(Holder<VillagerProfession> profession) {
}
