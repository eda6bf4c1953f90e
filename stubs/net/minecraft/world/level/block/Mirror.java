// Stand-in for Minecraft: structure mirroring.
package net.minecraft.world.level.block;

public enum Mirror { NONE }
