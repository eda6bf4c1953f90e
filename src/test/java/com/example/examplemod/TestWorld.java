/*
 * Gives tests a fresh server level on each call, with the mod loaded first. It also has helpers to
 * add players and entities, run ticks, register structure templates under pigfear ids and fake a
 * random source with one fixed roll. Every call to level runs loadMods, so any test that starts
 * from a level has the mod loaded as well.
 */
package com.example.examplemod;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/** The host's part for the tests: loads the mod once per JVM and puts entities in levels. */
final class TestWorld {
    /**
     * The flag is set before ModLoader.loadMods runs, so later calls skip loading even if the
     * first load threw.
     */
    private static boolean loaded;

    private TestWorld() {
    }

    static void loadMods() {
        if (!loaded) {
            loaded = true;
            ModLoader.loadMods();
        }
    }

    /**
     * Each call constructs its own MinecraftServer, so two calls give two separate levels.
     */
    static ServerLevel level(ResourceKey<Level> dimension) {
        loadMods();
        return new ServerLevel(new MinecraftServer(), dimension);
    }

    static <T extends Entity> T spawn(Level level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        // The position is set before the entity is added, so it enters the level already at (x, y,
        // z).
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Runs level.tick the given number of times in a row; zero or a negative count does nothing.
     */
    static void tick(ServerLevel level, int times) {
        for (int i = 0; i < times; i++) {
            level.tick();
        }
    }

    /** Builds a template in a scratch level from (0, 0, 0) and hands it to the level's structure manager. */
    static void template(ServerLevel level, String name, Vec3i size, Consumer<ServerLevel> build) {
        // The scratch is a separate overworld level, so the build callback can place blocks
        // relative to (0, 0, 0) without touching the target level. fillFromWorld then copies the
        // box of the given size from the origin into the template pigfear:name, which it gets or
        // creates in the target level's structure manager. The false argument leaves entities out
        // of the copy.
        ServerLevel scratch = level(Level.OVERWORLD);
        build.accept(scratch);
        level.getStructureManager().getOrCreate(ResourceLocation.fromNamespaceAndPath("pigfear", name))
                .fillFromWorld(scratch, new BlockPos(0, 0, 0), size, false);
    }

    /** A random source whose every roll is the given value. */
    static RandomSource rolling(float value) {
        // nextInt ignores its bound and always returns 0, and nextFloat and nextDouble both return
        // the given value. For example, rolling(0.1F) makes every float roll 0.1.
        return new RandomSource() {
            public float nextFloat() { return value; }
            public double nextDouble() { return value; }
            public int nextInt(int bound) { return 0; }
        };
    }
}
