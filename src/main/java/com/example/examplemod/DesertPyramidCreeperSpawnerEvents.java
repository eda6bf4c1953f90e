/*
 * Turns suspected desert-pyramid centres in the Overworld into creeper spawners. Every 40 game
 * ticks, each server player's tick starts a block scan around that player for blue terracotta.
 * Each hit that is not yet recorded is tested against its surrounding blocks. A spawner is then
 * placed or reused one block above it and switched to creepers by reflection. Converted positions
 * go into a static set shared by all players, so a block is not handled again while the server
 * runs.
 */
package com.example.examplemod;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class DesertPyramidCreeperSpawnerEvents {
    /**
     * Scan half-widths of 48 horizontally and 24 vertically give 97 × 97 × 49 = 461,041 positions
     * per scan.
     */
    private static final int SEARCH_RADIUS_XZ = 48;
    private static final int SEARCH_RADIUS_Y = 24;

    /**
     * Holds packed BlockPos.asLong values, added only when placeCreeperSpawner returns true and
     * never removed by this class. A spot blocked by a non-air block is therefore retried on every
     * later scan.
     */
    private static final Set<Long> PROCESSED_BLUE_BLOCKS = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (level.dimension() != Level.OVERWORLD) {
            return;
        }

        // проверяем раз в 40 тиков, примерно раз в 2 секунды, чтобы не тормозить
        if (level.getGameTime() % 40L != 0L) {
            return;
        }

        // Each player scans a box centred on their own block position, so two nearby players scan
        // overlapping boxes on the same tick.
        scanNearPlayer(level, player.blockPosition());
    }

    private static void scanNearPlayer(ServerLevel level, BlockPos playerPos) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int dx = -SEARCH_RADIUS_XZ; dx <= SEARCH_RADIUS_XZ; dx++) {
            for (int dz = -SEARCH_RADIUS_XZ; dz <= SEARCH_RADIUS_XZ; dz++) {
                for (int dy = -SEARCH_RADIUS_Y; dy <= SEARCH_RADIUS_Y; dy++) {
                    pos.set(
                            playerPos.getX() + dx,
                            playerPos.getY() + dy,
                            playerPos.getZ() + dz
                    );

                    // Unloaded positions are skipped rather than loaded, so this loop does not
                    // force chunks to load.
                    if (!level.hasChunkAt(pos)) {
                        continue;
                    }

                    if (!level.getBlockState(pos).is(Blocks.BLUE_TERRACOTTA)) {
                        continue;
                    }

                    BlockPos bluePos = pos.immutable();

                    if (PROCESSED_BLUE_BLOCKS.contains(bluePos.asLong())) {
                        continue;
                    }

                    if (!looksLikeDesertPyramidCenter(level, bluePos)) {
                        continue;
                    }

                    if (placeCreeperSpawner(level, bluePos)) {
                        PROCESSED_BLUE_BLOCKS.add(bluePos.asLong());
                    }
                }
            }
        }
    }

    /**
     * Tests the 13 × 13 × 9 box (1,521 blocks) around the blue block and passes with at least 2
     * orange terracotta and at least 30 sandstone-family blocks. Blocks in unloaded chunks count
     * toward neither total, so a centre can fail now and pass on a later scan.
     */
    private static boolean looksLikeDesertPyramidCenter(ServerLevel level, BlockPos bluePos) {
        int orangeTerracottaCount = 0;
        int sandstoneLikeCount = 0;

        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                for (int dy = -4; dy <= 4; dy++) {
                    checkPos.set(
                            bluePos.getX() + dx,
                            bluePos.getY() + dy,
                            bluePos.getZ() + dz
                    );

                    if (!level.hasChunkAt(checkPos)) {
                        continue;
                    }

                    Block block = level.getBlockState(checkPos).getBlock();

                    if (block == Blocks.ORANGE_TERRACOTTA) {
                        orangeTerracottaCount++;
                    }

                    if (isSandstoneLike(block)) {
                        sandstoneLikeCount++;
                    }
                }
            }
        }

        // это не делает его полностью привязанным к NBT,
        // но значительно надёжнее, чем просто любой blue_terracotta рядом с игроком
        return orangeTerracottaCount >= 2 && sandstoneLikeCount >= 30;
    }

    /**
     * Matches the seven listed blocks by identity only, so red sandstone and sandstone variants
     * not listed are not counted.
     */
    private static boolean isSandstoneLike(Block block) {
        return block == Blocks.SANDSTONE
                || block == Blocks.CUT_SANDSTONE
                || block == Blocks.CHISELED_SANDSTONE
                || block == Blocks.SMOOTH_SANDSTONE
                || block == Blocks.SANDSTONE_STAIRS
                || block == Blocks.SANDSTONE_SLAB
                || block == Blocks.SANDSTONE_WALL;
    }

    /**
     * An existing spawner above the blue block is reconfigured and counts as success, any other
     * non-air block is left alone and counts as failure, and air is replaced by a fresh spawner.
     * The result is true once configuring has run even if reflection failed, so such a spot is
     * still recorded.
     */
    private static boolean placeCreeperSpawner(ServerLevel level, BlockPos bluePos) {
        BlockPos spawnerPos = bluePos.above();

        if (level.getBlockState(spawnerPos).is(Blocks.SPAWNER)) {
            configureSpawnerAsCreeper(level, spawnerPos);
            return true;
        }

        if (!level.getBlockState(spawnerPos).isAir()) {
            return false;
        }

        level.setBlock(spawnerPos, Blocks.SPAWNER.defaultBlockState(), Block.UPDATE_ALL);
        configureSpawnerAsCreeper(level, spawnerPos);

        return true;
    }

    private static void configureSpawnerAsCreeper(ServerLevel level, BlockPos spawnerPos) {
        // For a freshly placed spawner, this block entity comes from the setBlock call in
        // placeCreeperSpawner, so configuring must follow placement.
        BlockEntity blockEntity = level.getBlockEntity(spawnerPos);

        if (!(blockEntity instanceof SpawnerBlockEntity spawnerBlockEntity)) {
            return;
        }

        boolean configured = configureSpawnerByReflection(spawnerBlockEntity, level, spawnerPos);

        if (!configured) {
            System.out.println("[PIGFEAR] Не удалось настроить спавнер криперов в пирамиде: " + spawnerPos);
            return;
        }

        // setChanged marks the block entity for saving, and sendBlockUpdated with identical old
        // and new states pushes the new spawner data to clients.
        spawnerBlockEntity.setChanged();
        level.sendBlockUpdated(spawnerPos, level.getBlockState(spawnerPos), level.getBlockState(spawnerPos), Block.UPDATE_ALL);
    }

    /**
     * Tries setEntityId(EntityType, Level, RandomSource, BlockPos) first and falls back to
     * setEntityId(EntityType). It returns false when getSpawner is missing, throws or returns
     * null, or when both variants fail.
     */
    private static boolean configureSpawnerByReflection(
            SpawnerBlockEntity spawnerBlockEntity,
            ServerLevel level,
            BlockPos spawnerPos
    ) {
        try {
            // getMethod sees only public methods, including inherited ones, so a non-public
            // getSpawner leads to NoSuchMethodException and a false result.
            Method getSpawnerMethod = spawnerBlockEntity.getClass().getMethod("getSpawner");
            Object baseSpawner = getSpawnerMethod.invoke(spawnerBlockEntity);

            if (baseSpawner == null) {
                return false;
            }

            if (trySetEntityId(
                    baseSpawner,
                    EntityType.class,
                    Level.class,
                    RandomSource.class,
                    BlockPos.class,
                    EntityType.CREEPER,
                    level,
                    level.getRandom(),
                    spawnerPos
            )) {
                return true;
            }

            return trySetEntityId(
                    baseSpawner,
                    EntityType.class,
                    EntityType.CREEPER
            );
        } catch (ReflectiveOperationException exception) {
            return false;
        }
    }

    /**
     * Looks the method up by exact parameter types on the runtime class. A missing method, an
     * access failure or an exception thrown inside it (wrapped as InvocationTargetException)
     * yields false instead of propagating.
     */
    private static boolean trySetEntityId(
            Object baseSpawner,
            Class<?> entityTypeClass,
            Class<?> levelClass,
            Class<?> randomSourceClass,
            Class<?> blockPosClass,
            Object entityType,
            Object level,
            Object random,
            Object pos
    ) {
        try {
            Method method = baseSpawner.getClass().getMethod(
                    "setEntityId",
                    entityTypeClass,
                    levelClass,
                    randomSourceClass,
                    blockPosClass
            );

            method.invoke(baseSpawner, entityType, level, random, pos);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private static boolean trySetEntityId(
            Object baseSpawner,
            Class<?> entityTypeClass,
            Object entityType
    ) {
        try {
            Method method = baseSpawner.getClass().getMethod(
                    "setEntityId",
                    entityTypeClass
            );

            method.invoke(baseSpawner, entityType);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
