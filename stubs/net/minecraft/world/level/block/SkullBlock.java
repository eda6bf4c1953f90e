// Stand-in for Minecraft: skull kinds a head slot can hold.
package net.minecraft.world.level.block;

public class SkullBlock {
    public enum Type { SKELETON, ZOMBIE, CREEPER }
}
