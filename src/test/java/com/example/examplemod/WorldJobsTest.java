/*
 * Checks several world jobs and one spawn rule. A cherry sapling sometimes grows the
 * custom_cherry_tree template instead of an ordinary tree, and the same template can be placed as
 * a world-gen feature. Blue terracotta set on a sandstone floor between orange terracotta gets a
 * creeper spawner. Spawners ignore light only in the End. Saplings are grown with a random source
 * fixed to one roll: 0.1 picks the custom tree, while 0.2 picks an ordinary tree.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

class WorldJobsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test works in its own
     * overworld.
     */
    private final ServerLevel level = TestWorld.level(Level.OVERWORLD);

    private void set(ServerLevel target, int x, int y, int z, Block block) {
        target.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Places a cherry sapling and grows it at once with advanceTree, using a random source whose
     * every roll is roll.
     */
    private void growSapling(BlockPos sapling, float roll) {
        set(level, sapling.getX(), sapling.getY(), sapling.getZ(), Blocks.CHERRY_SAPLING);
        ((SaplingBlock) Blocks.CHERRY_SAPLING).advanceTree(level, sapling, level.getBlockState(sapling), TestWorld.rolling(roll));
    }

    @Test
    void cherrySaplingSometimesGrowsTheCustomTree() {
        // The template is an 11 by 4 by 11 box with a log at (5, 0, 4) and leaves at (5, 3, 5).
        TestWorld.template(level, "custom_cherry_tree", new Vec3i(11, 4, 11), scratch -> {
            set(scratch, 5, 0, 4, Blocks.CHERRY_LOG);
            set(scratch, 5, 3, 5, Blocks.CHERRY_LEAVES);
        });
        BlockPos sapling = new BlockPos(100, 64, 200);
        // A roll of 0.1 grows the custom tree. The template's (5, 0, 5) lands on the sapling at
        // (100, 64, 200), so the log at (5, 0, 4) maps to (100, 64, 199) and the leaves at (5, 3,
        // 5) map to (100, 67, 200). The sapling spot becomes air because the template holds air
        // there.
        growSapling(sapling, 0.1F);
        assertTrue(level.getBlockState(sapling).isAir());
        assertTrue(level.getBlockState(new BlockPos(100, 64, 199)).is(Blocks.CHERRY_LOG));
        assertTrue(level.getBlockState(new BlockPos(100, 67, 200)).is(Blocks.CHERRY_LEAVES));

        BlockPos other = new BlockPos(300, 64, 200);
        // A roll of 0.2 grows an ordinary tree instead. It has a trunk at (300, 64, 200) reaching
        // y 67, and nothing at the template's log spot (300, 64, 199).
        growSapling(other, 0.2F);
        assertTrue(level.getBlockState(other).is(Blocks.CHERRY_LOG));
        assertTrue(level.getBlockState(new BlockPos(300, 67, 200)).is(Blocks.CHERRY_LOG));
        assertTrue(level.getBlockState(new BlockPos(300, 64, 199)).isAir());

        // Placed as a feature, the template is centred the same way on the given origin. From
        // (500, 70, 0) the log lands at (500, 70, 0 - 5 + 4) = (500, 70, -1), and place returns
        // true.
        FeaturePlaceContext<NoneFeatureConfiguration> worldgen = new FeaturePlaceContext<>(level, TestWorld.rolling(0.0F),
                new BlockPos(500, 70, 0), NoneFeatureConfiguration.INSTANCE);
        assertTrue(ModFeatures.CUSTOM_CHERRY_TREE_FEATURE.get().place(worldgen));
        assertTrue(level.getBlockState(new BlockPos(500, 70, -1)).is(Blocks.CHERRY_LOG));
    }

    @Test
    void withoutTheTemplateTheCherryFeaturePlacesNothing() {
        // This test never registers the template, so placing the feature must fail and return
        // false.
        FeaturePlaceContext<NoneFeatureConfiguration> worldgen = new FeaturePlaceContext<>(level, TestWorld.rolling(0.0F),
                new BlockPos(0, 70, 0), NoneFeatureConfiguration.INSTANCE);
        // System.out is swapped for a buffer so the test can read what the feature prints. The
        // finally block restores it even if the assertion throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            assertFalse(ModFeatures.CUSTOM_CHERRY_TREE_FEATURE.get().place(worldgen));
        } finally {
            System.setOut(out);
        }
        String printed = log.toString(StandardCharsets.UTF_8);
        // The printed message must name the missing structure pigfear:custom_cherry_tree and the
        // data path where its file is expected.
        assertTrue(printed.contains("[PIGFEAR] Не найдена структура: pigfear:custom_cherry_tree"));
        assertTrue(printed.contains("data/pigfear/structure/custom_cherry_tree.nbt"));

        BlockPos sapling = new BlockPos(0, 64, 0);
        // Without the template, even a roll of 0.0 falls back to an ordinary tree, so the sapling
        // spot becomes a cherry log.
        growSapling(sapling, 0.0F);
        assertTrue(level.getBlockState(sapling).is(Blocks.CHERRY_LOG));
    }

    @Test
    void pyramidBlueTerracottaGetsACreeperSpawner() {
        // Lays a 13 by 13 sandstone floor at y 49 under x and z 4 to 16. It puts blue terracotta
        // at (10, 50, 10) with orange terracotta two blocks away on each side along x. A lone blue
        // terracotta at (-10, 50, -10) has neither the floor nor the orange blocks.
        for (int x = 4; x <= 16; x++) {
            for (int z = 4; z <= 16; z++) {
                set(level, x, 49, z, Blocks.SANDSTONE);
            }
        }
        set(level, 10, 50, 10, Blocks.BLUE_TERRACOTTA);
        set(level, 8, 50, 10, Blocks.ORANGE_TERRACOTTA);
        set(level, 12, 50, 10, Blocks.ORANGE_TERRACOTTA);
        set(level, -10, 50, -10, Blocks.BLUE_TERRACOTTA);
        TestWorld.player(level, 0, 64, 0);

        // 39 ticks must leave the spot above the blue terracotta empty; the 40th tick puts a
        // creeper spawner at (10, 51, 10).
        TestWorld.tick(level, 39);
        assertTrue(level.getBlockState(new BlockPos(10, 51, 10)).isAir());
        level.tick();

        SpawnerBlockEntity spawner = (SpawnerBlockEntity) level.getBlockEntity(new BlockPos(10, 51, 10));
        assertSame(EntityType.CREEPER, spawner.getSpawner().getEntityType());
        // The lone blue terracotta gets no spawner, and there is no block entity of any kind above
        // it.
        assertTrue(level.getBlockState(new BlockPos(-10, 51, -10)).isAir());
        assertNull(level.getBlockEntity(new BlockPos(-10, 51, -10)));
    }

    @Test
    void spawnersIgnoreLightOnlyInTheEnd() {
        ServerLevel end = TestWorld.level(Level.END);
        BlockPos pos = new BlockPos(0, 64, 0);
        set(end, 2, 64, 0, Blocks.GLOWSTONE);
        set(level, 2, 64, 0, Blocks.GLOWSTONE);
        // A fixed seed makes the spawn checks repeatable.
        RandomSource random = RandomSource.create(1);

        // Glowstone two blocks away lights the spot in both levels. In the End, a spawner may
        // still place a zombie there, but natural spawning may not. In the overworld, even a
        // spawner may not.
        assertTrue(SpawnPlacements.checkSpawnRules(EntityType.ZOMBIE, end, EntitySpawnReason.SPAWNER, pos, random));
        assertFalse(SpawnPlacements.checkSpawnRules(EntityType.ZOMBIE, end, EntitySpawnReason.NATURAL, pos, random));
        assertFalse(SpawnPlacements.checkSpawnRules(EntityType.ZOMBIE, level, EntitySpawnReason.SPAWNER, pos, random));
    }
}
