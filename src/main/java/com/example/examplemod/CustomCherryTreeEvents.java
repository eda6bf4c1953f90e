/*
 * Gives cherry trees a chance to appear as a fixed structure template, both when a cherry sapling
 * grows and during world generation. Both entry points roll the same chance, then share
 * placeCustomCherryTree. That method loads the pigfear:custom_cherry_tree template, sets it at an
 * offset from the given position and reports whether placement succeeded. Only the sapling path
 * clears the sapling block first, and its handler cancels vanilla growth only when the custom tree
 * was placed.
 */
package com.example.examplemod;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.level.SaplingGrowTreeEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class CustomCherryTreeEvents {

    // Шанс кастомной сакуры — подбирай, если слишком редко/часто
    private static final float CUSTOM_CHERRY_CHANCE = 0.1488F;

    // Сдвиг относительно точки, куда ты положил саженец.
    private static final int OFFSET_X = -5;
    private static final int OFFSET_Y = 0;
    /**
     * With these offsets a sapling at (100, 64, 200) puts the template's corner at (95, 64, 195),
     * so the sapling sits at local (5, 0, 5) of the template.
     */
    private static final int OFFSET_Z = -5;

    private static final ResourceLocation CUSTOM_CHERRY_TREE =
            ResourceLocation.fromNamespaceAndPath("pigfear", "custom_cherry_tree");

    /**
     * Denies the vanilla tree only when the custom tree was placed; otherwise the result is left alone.
     */
    @SubscribeEvent
    public static void onSaplingGrow(SaplingGrowTreeEvent event) {
        // The block check keeps other saplings out, and levels that are not ServerLevel are
        // skipped.
        if (event.getLevel() instanceof ServerLevel level
                && level.getBlockState(event.getPos()).is(Blocks.CHERRY_SAPLING)
                && tryPlaceCustomCherryFromSapling(level, event.getPos(), event.getRandomSource())) {
            event.setResult(Result.DENY);
        }
    }

    public static boolean tryPlaceCustomCherryFromSapling(ServerLevel level, BlockPos saplingPos, RandomSource random) {
        // nextFloat is in [0, 1), so about 14.88% of rolls pass; a failed roll returns false and
        // vanilla growth goes ahead.
        if (random.nextFloat() >= CUSTOM_CHERRY_CHANCE) {
            return false;
        }

        return placeCustomCherryTree(level, saplingPos, random, true);
    }

    // Для мировой генерации.
    public static boolean tryPlaceCustomCherryWorldgen(WorldGenLevel level, BlockPos origin, RandomSource random) {
        if (random.nextFloat() >= CUSTOM_CHERRY_CHANCE) {
            return false;
        }

        return placeCustomCherryTree(level, origin, random, false);
    }

    private static boolean placeCustomCherryTree(ServerLevelAccessor level, BlockPos basePos, RandomSource random, boolean removeSapling) {
        // getLevel reaches the server level behind the accessor, whose structure manager looks the
        // template up by id; an empty result means it was not found.
        Optional<StructureTemplate> optionalTemplate =
                level.getLevel().getStructureManager().get(CUSTOM_CHERRY_TREE);

        if (optionalTemplate.isEmpty()) {
            System.out.println("[PIGFEAR] Не найдена структура: " + CUSTOM_CHERRY_TREE);
            System.out.println("[PIGFEAR] Проверь путь: src/main/resources/data/pigfear/structure/custom_cherry_tree.nbt");
            return false;
        }

        StructureTemplate template = optionalTemplate.get();
        BlockPos placePos = basePos.offset(OFFSET_X, OFFSET_Y, OFFSET_Z);

        // No mirroring or rotation, so the tree always faces the same way. Air and structure
        // blocks in the template are skipped, keeping what is already there, and entities stored
        // in the template are placed too.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setMirror(Mirror.NONE)
                .setRotation(Rotation.NONE)
                .addProcessor(BlockIgnoreProcessor.STRUCTURE_AND_AIR)
                .setIgnoreEntities(false);

        // Because template air is skipped, the sapling would otherwise stay wherever the template
        // has air at that spot. World generation passes false and leaves the origin block to the
        // template.
        if (removeSapling) {
            level.setBlock(basePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }

        boolean success = template.placeInWorld(
                level,
                placePos,
                placePos,
                settings,
                random,
                Block.UPDATE_ALL
        );

        if (success) {
            System.out.println("[PIGFEAR] Поставлена кастомная сакура: " + CUSTOM_CHERRY_TREE);
        }

        return success;
    }
}
