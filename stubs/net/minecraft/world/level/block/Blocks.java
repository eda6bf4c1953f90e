// Stand-in for Minecraft: the blocks the mod and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block STRUCTURE_BLOCK = new Block("structure_block");
    public static final Block GLOWSTONE = new Block("glowstone", 15);
    public static final Block CHERRY_LOG = new Block("cherry_log");
    public static final Block CHERRY_LEAVES = new Block("cherry_leaves");
    public static final Block CHERRY_SAPLING = new SaplingBlock("cherry_sapling", CHERRY_LOG);
    public static final Block END_STONE = new Block("end_stone");
    public static final Block OBSIDIAN = new Block("obsidian");
    public static final Block BEDROCK = new Block("bedrock");
    public static final Block IRON_BARS = new Block("iron_bars");
    public static final Block FIRE = new Block("fire", 15);
    public static final Block LODESTONE = new Block("lodestone");
    public static final Block RESPAWN_ANCHOR = new Block("respawn_anchor");
    public static final Block END_PORTAL = new Block("end_portal", 15);
    public static final Block CHORUS_FLOWER = new ChorusFlowerBlock();
    public static final Block BLUE_TERRACOTTA = new Block("blue_terracotta");
    public static final Block ORANGE_TERRACOTTA = new Block("orange_terracotta");
    public static final Block SANDSTONE = new Block("sandstone");
    public static final Block CUT_SANDSTONE = new Block("cut_sandstone");
    public static final Block CHISELED_SANDSTONE = new Block("chiseled_sandstone");
    public static final Block SMOOTH_SANDSTONE = new Block("smooth_sandstone");
    /**
     * Stairs, slab and wall are plain blocks with no properties here, unlike Minecraft, where
     * their states carry facing, half, shape, type or connection values.
     */
    public static final Block SANDSTONE_STAIRS = new Block("sandstone_stairs");
    public static final Block SANDSTONE_SLAB = new Block("sandstone_slab");
    public static final Block SANDSTONE_WALL = new Block("sandstone_wall");
    public static final Block SPAWNER = new Block("spawner") {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new SpawnerBlockEntity(pos, state);
        }
    };
    public static final Block JUKEBOX = new Block("jukebox") {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new JukeboxBlockEntity(pos, state);
        }
    };
}
