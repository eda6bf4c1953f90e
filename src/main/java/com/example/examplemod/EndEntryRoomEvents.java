/*
 * Builds a sealed obsidian room at the End entry point once per server run. When a server player
 * in the End comes within 40 blocks horizontally of (100.5, 0.5), the code picks a floor height,
 * loads the chunks the room covers, rewrites every block in the room and teleports that player
 * onto its floor. The flag is shared by all players, so only the first qualifying player is moved.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class EndEntryRoomEvents {
    /**
     * The room is always built around these fixed coordinates, not around the player.
     */
    private static final int ENTRY_CENTER_X = 100;
    private static final int ENTRY_CENTER_Z = 0;

    private static final int INNER_HALF_SIZE = 2;
    private static final int WALL_THICKNESS = 2;
    /**
     * An outer half size of 4 gives a 9 × 9 footprint (x 96 to 104, z −4 to 4) around a 5 × 5 air
     * interior (x 98 to 102, z −2 to 2).
     */
    private static final int OUTER_HALF_SIZE = INNER_HALF_SIZE + WALL_THICKNESS;

    private static final int INNER_HEIGHT = 6;

    private static final int FLOOR_THICKNESS = 2;
    private static final int CEILING_THICKNESS = 2;

    /**
     * This flag is held in memory only, so each new server run builds the room again over whatever
     * stands there.
     */
    private static boolean roomBuiltThisSession = false;

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (level.dimension() != Level.END) {
            return;
        }

        if (roomBuiltThisSession) {
            return;
        }

        if (!isNearEndEntryPlatform(player)) {
            return;
        }

        int floorY = findPlatformYNearPlayer(level, player);

        // The room is built before the teleport, so the player lands in air at floorY + 1,
        // standing on obsidian at floorY.
        buildObsidianRoom(level, floorY);

        // Игрок телепортируется внутрь уже построенной обсидиановой комнаты.
        player.teleportTo(
                ENTRY_CENTER_X + 0.5D,
                floorY + 1.0D,
                ENTRY_CENTER_Z + 0.5D
        );

        roomBuiltThisSession = true;
        System.out.println("[PIGFEAR] Обсидиановая комната входа в Край создана.");
    }

    /**
     * Compares the squared horizontal distance to 40² = 1,600 and ignores height. A player at x
     * 130, z 20 gives 29.5² + 19.5² = 1,250.5, which counts as near.
     */
    private static boolean isNearEndEntryPlatform(ServerPlayer player) {
        double dx = player.getX() - (ENTRY_CENTER_X + 0.5D);
        double dz = player.getZ() - (ENTRY_CENTER_Z + 0.5D);

        // Игрок как минимум рядом с площадкой входа.
        return dx * dx + dz * dz <= 40.0D * 40.0D;
    }

    /**
     * The floor is found in three steps. First it looks for obsidian in the player's own column,
     * from their feet down 10 blocks (11 layers). Next it takes the highest layer from y 90 down
     * to 20 where at least 20 of the 25 blocks around the entry centre are obsidian. Otherwise it
     * uses y 50.
     */
    private static int findPlatformYNearPlayer(ServerLevel level, ServerPlayer player) {
        int playerX = player.getBlockX();
        int playerZ = player.getBlockZ();

        // Сначала ищем пол прямо под игроком.
        for (int y = player.getBlockY(); y >= player.getBlockY() - 10; y--) {
            if (level.getBlockState(new BlockPos(playerX, y, playerZ)).is(Blocks.OBSIDIAN)) {
                return y;
            }
        }

        // Если не нашли, ищем обсидиановую платформу вокруг точки входа в Край.
        for (int y = 90; y >= 20; y--) {
            int obsidianCount = 0;

            for (int x = ENTRY_CENTER_X - 2; x <= ENTRY_CENTER_X + 2; x++) {
                for (int z = ENTRY_CENTER_Z - 2; z <= ENTRY_CENTER_Z + 2; z++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(Blocks.OBSIDIAN)) {
                        obsidianCount++;
                    }
                }
            }

            if (obsidianCount >= 20) {
                return y;
            }
        }

        return 50;
    }

    /**
     * With floorY = 50, the room spans y 49 to 58: an obsidian floor at 49–50, air from 51 to 56,
     * a ceiling at 57–58, and walls two blocks thick.
     */
    private static void buildObsidianRoom(ServerLevel level, int floorY) {
        // The chunks are loaded first so that the setBlock calls below write into loaded chunks.
        loadRoomChunks(level);

        int minX = ENTRY_CENTER_X - OUTER_HALF_SIZE;
        int maxX = ENTRY_CENTER_X + OUTER_HALF_SIZE;

        int minZ = ENTRY_CENTER_Z - OUTER_HALF_SIZE;
        int maxZ = ENTRY_CENTER_Z + OUTER_HALF_SIZE;

        int minY = floorY - FLOOR_THICKNESS + 1;
        int maxY = floorY + INNER_HEIGHT + CEILING_THICKNESS;

        int innerMinX = ENTRY_CENTER_X - INNER_HALF_SIZE;
        int innerMaxX = ENTRY_CENTER_X + INNER_HALF_SIZE;

        int innerMinZ = ENTRY_CENTER_Z - INNER_HALF_SIZE;
        int innerMaxZ = ENTRY_CENTER_Z + INNER_HALF_SIZE;

        int innerMinY = floorY + 1;
        int innerMaxY = floorY + INNER_HEIGHT;

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    pos.set(x, y, z);

                    boolean insideAirRoom =
                            x >= innerMinX && x <= innerMaxX
                                    && z >= innerMinZ && z <= innerMaxZ
                                    && y >= innerMinY && y <= innerMaxY;

                    if (insideAirRoom) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    } else {
                        level.setBlock(pos, Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }

        // Гарантируем целостный пол под комнатой.
        for (int x = innerMinX; x <= innerMaxX; x++) {
            for (int z = innerMinZ; z <= innerMaxZ; z++) {
                level.setBlock(new BlockPos(x, floorY, z), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    /**
     * Loads every chunk the footprint touches. x 96–104 maps to chunk 6, and z −4–4 maps to chunks
     * −1 and 0, because >> 4 rounds negatives down (−4 >> 4 = −1).
     */
    private static void loadRoomChunks(ServerLevel level) {
        int minX = ENTRY_CENTER_X - OUTER_HALF_SIZE;
        int maxX = ENTRY_CENTER_X + OUTER_HALF_SIZE;

        int minZ = ENTRY_CENTER_Z - OUTER_HALF_SIZE;
        int maxZ = ENTRY_CENTER_Z + OUTER_HALF_SIZE;

        int minChunkX = minX >> 4;
        int maxChunkX = maxX >> 4;

        int minChunkZ = minZ >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                level.getChunk(chunkX, chunkZ);
            }
        }
    }
}
