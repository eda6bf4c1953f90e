/*
 * Rebuilds the End's central area from a stored structure. It strips end stone and old spike
 * blocks, places the pigfear:end_towers template centred on the world origin, then turns marker
 * blocks inside it into end crystals, some in iron-bar cages. replaceEndTowersAfterEndLoaded
 * drives the whole sequence on one ServerLevel, and the helpers read and write blocks through it.
 * Clearing must run before placement, because the spike sweep also deletes both marker blocks and
 * would wipe the template's markers.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.SpikeConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public class CustomEndTowerPlacer {

    private static final ResourceLocation END_TOWERS_STRUCTURE =
            ResourceLocation.fromNamespaceAndPath("pigfear", "end_towers");

    // Центр новых 10 башен по X/Z.
    private static final int CENTER_X = 0;
    /**
     * CENTER_X and CENTER_Z, minus half the template size, give the template's corner, so changing
     * them moves the whole build.
     */
    private static final int CENTER_Z = 0;

    // Y установки структуры можно не трогать.
    private static final int PLACE_Y = 0;

    // Финальный сдвиг всей конструкции.
    private static final int EXTRA_X_OFFSET = 0;
    private static final int EXTRA_Y_OFFSET = 0;
    private static final int EXTRA_Z_OFFSET = 0;

    // 10 мест крестов в end_towers.nbt должны быть отмечены этими блоками:
    // LODESTONE = обычный знак креста
    // RESPAWN_ANCHOR = клетка из iron_bars + крест внутри
    private static final Block CRYSTAL_MARKER_BLOCK = Blocks.LODESTONE;
    /**
     * Both are searched for after placement and also deleted by the spike sweep; each marker block
     * becomes one crystal.
     */
    private static final Block CAGED_CRYSTAL_MARKER_BLOCK = Blocks.RESPAWN_ANCHOR;

    // Очищаем полностью в радиусе, который закрывает стоковый остров + стоковые шипы.
    private static final int ISLAND_CLEAR_RADIUS = 180;
    /**
     * Used only by the spike sweep: whole columns within 10 blocks of the origin keep their
     * obsidian, bars and other spike blocks.
     */
    private static final int PORTAL_KEEP_RADIUS = 10;

    // Высоты, в которых с центрального острова Энда убирается end_stone.
    private static final int ISLAND_CLEAR_MIN_Y = 0;
    private static final int ISLAND_CLEAR_MAX_Y = 120;

    // Очищаем старые ванильные шипы.
    private static final int SPIKE_CLEAR_RADIUS = 180;
    private static final int SPIKE_CLEAR_MIN_Y = 0;
    private static final int SPIKE_CLEAR_MAX_Y = 180;

    // Безопасная зона платформы входа в основной тор.
    // Она не будет удалена теми же правилами, что старые шипы.
    private static final int ENTRY_PLATFORM_CENTER_X = 100;
    private static final int ENTRY_PLATFORM_CENTER_Z = 0;
    private static final int ENTRY_PLATFORM_PROTECT_RADIUS = 10;
    private static final int ENTRY_PLATFORM_MIN_Y = 35;
    /**
     * Blocks in a vertical cylinder of radius 10 around (100, 0), from Y 35 to 70 inclusive, are
     * skipped by the spike sweep.
     */
    private static final int ENTRY_PLATFORM_MAX_Y = 70;

    public static boolean placeCustomEndTowers(WorldGenLevel level, RandomSource random, SpikeConfiguration config) {
        return false;
    }

    /**
     * Returns false only for a level other than the End, a missing template or a failed placement.
     * A wrong marker count is logged but still returns true.
     */
    public static boolean replaceEndTowersAfterEndLoaded(ServerLevel level) {
        if (level.dimension() != Level.END) {
            return false;
        }

        Optional<StructureTemplate> optionalTemplate = level.getStructureManager().get(END_TOWERS_STRUCTURE);

        if (optionalTemplate.isEmpty()) {
            System.out.println("[PIGFEAR] Не найдена структура: " + END_TOWERS_STRUCTURE);
            System.out.println("[PIGFEAR] Проверь путь: src/main/resources/data/pigfear/structure/end_towers.nbt");
            return false;
        }

        StructureTemplate template = optionalTemplate.get();
        Vec3i size = template.getSize();

        // Integer halving centres the template: a 201-wide template gives X = 0 - 100 = -100,
        // covering -100 to 100; a width of 200 also starts at -100 but ends at 99.
        BlockPos placePos = new BlockPos(
                CENTER_X - size.getX() / 2 + EXTRA_X_OFFSET,
                PLACE_Y + EXTRA_Y_OFFSET,
                CENTER_Z - size.getZ() / 2 + EXTRA_Z_OFFSET
        );

        System.out.println("[PIGFEAR] Начинаю замену башен Края.");
        System.out.println("[PIGFEAR] Размер структуры: " + size.getX() + " " + size.getY() + " " + size.getZ());
        System.out.println("[PIGFEAR] Позиция установки: " + placePos);

        // Forces the chunks under the template's footprint to load before crystals are looked up
        // and blocks are written there.
        loadChunksForStructure(level, placePos, size);

        // Crystals already inside the template's box are discarded so the new set does not add to
        // old ones.
        removeOldCrystals(level, placePos, size);
        removeVanillaEndIslandButKeepPortalArea(level);
        removeVanillaEndSpikeBlocks(level);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setMirror(Mirror.NONE)
                .setRotation(Rotation.NONE)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR)
                .setIgnoreEntities(false);

        // Template air is skipped, so whatever the sweeps left stays where the template has air,
        // and entities stored in the template are placed.
        boolean placed = template.placeInWorld(
                level,
                placePos,
                placePos,
                settings,
                level.getRandom(),
                Block.UPDATE_ALL
        );

        if (!placed) {
            System.out.println("[PIGFEAR] Не удалось поставить end_towers.nbt");
            return false;
        }

        // Markers are gathered after placement, so only those inside the template's box, at their
        // final positions, are found.
        List<CrystalMarker> markers = findAllCrystalMarkers(level, placePos, size);

        int crystalsPlaced = 0;

        for (CrystalMarker marker : markers) {
            // The marker block is removed first so the crystal spawns in an empty cell; any cage
            // goes up before the crystal is added.
            level.setBlock(marker.pos(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

            if (marker.caged()) {
                placeIronCage(level, marker.pos());
            }

            spawnEndCrystal(level, marker.pos());
            crystalsPlaced++;
        }

        // Ten markers are expected; any other count, zero included, only prints a warning.
        if (crystalsPlaced != 10) {
            System.out.println("[PIGFEAR] ВНИМАНИЕ: найдено маркеров кристаллов: " + crystalsPlaced);
            System.out.println("[PIGFEAR] Нужно ровно 10 маркеров: LODESTONE / RESPAWN_ANCHOR.");
        } else {
            System.out.println("[PIGFEAR] Успешно поставлено 10 кристаллов.");
        }

        return true;
    }

    private static void loadChunksForStructure(ServerLevel level, BlockPos placePos, Vec3i size) {
        int minX = placePos.getX();
        int minZ = placePos.getZ();
        // The max values are position plus size, one past the last block, so one more chunk may
        // load: X from -100 with size 201 gives maxX 101.
        int maxX = placePos.getX() + size.getX();
        int maxZ = placePos.getZ() + size.getZ();

        // The arithmetic shift floors negatives: -100 >> 4 is -7 (that chunk spans -112 to -97),
        // and 101 >> 4 is 6.
        int minChunkX = minX >> 4;
        int minChunkZ = minZ >> 4;
        int maxChunkX = maxX >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                level.getChunk(chunkX, chunkZ);
            }
        }
    }

    private static void removeOldCrystals(ServerLevel level, BlockPos placePos, Vec3i size) {
        // The box covers the template's full footprint and height; each living crystal in it is
        // discarded, which removes it rather than killing it.
        AABB area = new AABB(
                placePos.getX(),
                placePos.getY(),
                placePos.getZ(),
                placePos.getX() + size.getX(),
                placePos.getY() + size.getY(),
                placePos.getZ() + size.getZ()
        );

        List<EndCrystal> oldCrystals = level.getEntitiesOfClass(
                EndCrystal.class,
                area,
                Entity::isAlive
        );

        for (EndCrystal crystal : oldCrystals) {
            crystal.discard();
        }
    }

    private static void removeVanillaEndIslandButKeepPortalArea(ServerLevel level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // Sweeps a circle of radius 180 around the world origin, not around CENTER_X/CENTER_Z:
        // about 101,800 columns of 121 layers, roughly 12.3 million block reads.
        for (int x = -ISLAND_CLEAR_RADIUS; x <= ISLAND_CLEAR_RADIUS; x++) {
            for (int z = -ISLAND_CLEAR_RADIUS; z <= ISLAND_CLEAR_RADIUS; z++) {
                int distanceSqr = x * x + z * z;

                if (distanceSqr > ISLAND_CLEAR_RADIUS * ISLAND_CLEAR_RADIUS) {
                    continue;
                }

                for (int y = ISLAND_CLEAR_MIN_Y; y <= ISLAND_CLEAR_MAX_Y; y++) {
                    mutablePos.set(x, y, z);
                    BlockState state = level.getBlockState(mutablePos);

                    // Only end stone turns to air; every other block in range stays, and each
                    // removal with UPDATE_ALL notifies neighbours and clients.
                    if (state.is(Blocks.END_STONE)) {
                        level.setBlock(mutablePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }

        System.out.println("[PIGFEAR] Центральный остров Энда очищен полностью от end_stone.");
    }

    private static void removeVanillaEndSpikeBlocks(ServerLevel level) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // Same circle as the island sweep, but whole columns within PORTAL_KEEP_RADIUS of the
        // origin are skipped, and each block is also tested against the entry-platform cylinder.
        for (int x = -SPIKE_CLEAR_RADIUS; x <= SPIKE_CLEAR_RADIUS; x++) {
            for (int z = -SPIKE_CLEAR_RADIUS; z <= SPIKE_CLEAR_RADIUS; z++) {
                int distanceSqr = x * x + z * z;

                if (distanceSqr > SPIKE_CLEAR_RADIUS * SPIKE_CLEAR_RADIUS) {
                    continue;
                }

                if (isProtectedPortalArea(x, z)) {
                    continue;
                }

                for (int y = SPIKE_CLEAR_MIN_Y; y <= SPIKE_CLEAR_MAX_Y; y++) {
                    if (isProtectedEntryPlatform(x, y, z)) {
                        continue;
                    }

                    mutablePos.set(x, y, z);
                    BlockState state = level.getBlockState(mutablePos);

                    if (shouldRemoveOldSpikeBlock(state, y)) {
                        level.setBlock(mutablePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }

        System.out.println("[PIGFEAR] Ванильные башни Края удалены, платформа входа сохранена.");
    }

    /**
     * Obsidian, iron bars, fire and both marker blocks go at any height; bedrock goes only from Y
     * 50 up, so bedrock at Y 40 stays and at Y 60 is removed.
     */
    private static boolean shouldRemoveOldSpikeBlock(BlockState state, int y) {
        if (state.is(Blocks.OBSIDIAN)) {
            return true;
        }

        if (state.is(Blocks.IRON_BARS)) {
            return true;
        }

        if (state.is(Blocks.FIRE)) {
            return true;
        }

        if (state.is(CRYSTAL_MARKER_BLOCK)) {
            return true;
        }

        if (state.is(CAGED_CRYSTAL_MARKER_BLOCK)) {
            return true;
        }

        return y >= 50 && state.is(Blocks.BEDROCK);
    }

    private static boolean isProtectedPortalArea(int x, int z) {
        // Compares squared distances, so no square root is needed: (7, 7) gives 98 ≤ 100 and is
        // kept, while (8, 7) gives 113 and is cleared.
        int distanceSqr = x * x + z * z;
        return distanceSqr <= PORTAL_KEEP_RADIUS * PORTAL_KEEP_RADIUS;
    }

    private static boolean isProtectedEntryPlatform(int x, int y, int z) {
        // The height check comes first; within Y 35 to 70, (105, 50, 5) gives 25 + 25 = 50 ≤ 100
        // and is protected, while (108, 50, 8) gives 128 and is not.
        if (y < ENTRY_PLATFORM_MIN_Y || y > ENTRY_PLATFORM_MAX_Y) {
            return false;
        }

        int dx = x - ENTRY_PLATFORM_CENTER_X;
        int dz = z - ENTRY_PLATFORM_CENTER_Z;

        return dx * dx + dz * dz <= ENTRY_PLATFORM_PROTECT_RADIUS * ENTRY_PLATFORM_PROTECT_RADIUS;
    }

    private static List<CrystalMarker> findAllCrystalMarkers(
            ServerLevel level,
            BlockPos placePos,
            Vec3i size
    ) {
        List<CrystalMarker> markers = new ArrayList<>();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        // Scans every block of the template's box with half-open ranges, from the corner to one
        // short of position plus size, in x, y, z order.
        for (int x = 0; x < size.getX(); x++) {
            for (int y = 0; y < size.getY(); y++) {
                for (int z = 0; z < size.getZ(); z++) {
                    mutablePos.set(
                            placePos.getX() + x,
                            placePos.getY() + y,
                            placePos.getZ() + z
                    );

                    BlockState state = level.getBlockState(mutablePos);

                    if (state.is(CRYSTAL_MARKER_BLOCK)) {
                        // immutable makes a fixed position; storing mutablePos itself would leave
                        // every record pointing at the one position the loop keeps moving.
                        markers.add(new CrystalMarker(mutablePos.immutable(), false));
                    }

                    if (state.is(CAGED_CRYSTAL_MARKER_BLOCK)) {
                        markers.add(new CrystalMarker(mutablePos.immutable(), true));
                    }
                }
            }
        }

        return markers;
    }

    private static void spawnEndCrystal(ServerLevel level, BlockPos crystalPos) {
        // Adding 0.5 to X and Z centres the crystal in the marker's cell; Y stays at the cell's
        // floor.
        EndCrystal crystal = new EndCrystal(
                level,
                crystalPos.getX() + 0.5D,
                crystalPos.getY(),
                crystalPos.getZ() + 0.5D
        );

        // Hides the crystal's base and leaves it damageable before it is added to the level.
        crystal.setShowBottom(false);
        crystal.setInvulnerable(false);

        level.addFreshEntity(crystal);
    }

    private static void placeIronCage(ServerLevel level, BlockPos crystalPos) {
        // Walls: from one below to three above the marker, only the ring where |x| or |z| is 2
        // gets bars, leaving the 3 by 3 interior open; a marker at (10, 80, 10) gets walls over X
        // and Z 8 to 12, Y 79 to 83.
        for (int y = -1; y <= 3; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;

                    if (edge) {
                        level.setBlock(
                                crystalPos.offset(x, y, z),
                                Blocks.IRON_BARS.defaultBlockState(),
                                Block.UPDATE_ALL
                        );
                    }
                }
            }
        }

        // Roof: a full 5 by 5 layer of bars four above the marker, at Y 84 in that example.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(
                        crystalPos.offset(x, 4, z),
                        Blocks.IRON_BARS.defaultBlockState(),
                        Block.UPDATE_ALL
                );
            }
        }
    }

    /**
     * Pairs a marker's position with whether it was a caged (RESPAWN_ANCHOR) marker or a plain
     * one.
     */
    private record CrystalMarker(BlockPos pos, boolean caged) {
    }
}
