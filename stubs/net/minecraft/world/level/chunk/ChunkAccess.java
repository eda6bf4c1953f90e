// Stand-in for Minecraft: a 16 x 16 column of the level.
package net.minecraft.world.level.chunk;

public record ChunkAccess(int x, int z) {
}
