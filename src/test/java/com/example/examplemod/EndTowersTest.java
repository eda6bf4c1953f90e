/*
 * Checks that the End's spike markers are swapped for copies of the end_towers template once that
 * template is loaded. Marker blocks are placed at test spots, a player is added, and the level is
 * ticked. With no template, 101 ticks change nothing. After the template is registered, 199 more
 * ticks still change nothing, and the next tick does the swap. The asserts then check which blocks
 * were cleared, which stayed, what landed around the origin and where the end crystals stand.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class EndTowersTest {

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    private static boolean is(ServerLevel level, int x, int y, int z, Block block) {
        return level.getBlockState(new BlockPos(x, y, z)).is(block);
    }

    @Test
    void endTowersReplaceTheSpikesOnceTheTemplateIsThere() {
        ServerLevel end = TestWorld.level(Level.END);
        set(end, 50, 60, 50, Blocks.END_STONE);
        set(end, 40, 70, 0, Blocks.OBSIDIAN);
        set(end, 40, 100, 0, Blocks.BEDROCK);
        set(end, 40, 20, 0, Blocks.BEDROCK);
        set(end, 3, 40, 3, Blocks.OBSIDIAN);
        set(end, 100, 50, 0, Blocks.OBSIDIAN);
        TestWorld.player(end, 0, 100, 0);

        // With no template, 101 ticks must leave the end stone marker in place.
        TestWorld.tick(end, 101);
        assertTrue(is(end, 50, 60, 50, Blocks.END_STONE));

        // The 11 by 3 by 11 template is built in a scratch level from its origin. It has obsidian
        // at its centre (5, 0, 5), a lodestone at (1, 1, 1) and a respawn anchor at (8, 1, 8).
        TestWorld.template(end, "end_towers", new Vec3i(11, 3, 11), scratch -> {
            set(scratch, 5, 0, 5, Blocks.OBSIDIAN);
            set(scratch, 1, 1, 1, Blocks.LODESTONE);
            set(scratch, 8, 1, 8, Blocks.RESPAWN_ANCHOR);
        });
        TestWorld.tick(end, 199);
        assertTrue(is(end, 50, 60, 50, Blocks.END_STONE));
        end.tick();

        // These are cleared: the end stone at (50, 60, 50), and both the obsidian at y 70 and the
        // bedrock at y 100 in the column x 40, z 0.
        assertTrue(end.getBlockState(new BlockPos(50, 60, 50)).isAir());
        assertTrue(end.getBlockState(new BlockPos(40, 70, 0)).isAir());
        assertTrue(end.getBlockState(new BlockPos(40, 100, 0)).isAir());
        // These are kept: the bedrock at y 20 in that same column, and the obsidian at (3, 40, 3)
        // and at (100, 50, 0).
        assertTrue(is(end, 40, 20, 0, Blocks.BEDROCK));
        assertTrue(is(end, 3, 40, 3, Blocks.OBSIDIAN));
        assertTrue(is(end, 100, 50, 0, Blocks.OBSIDIAN));
        // The template's centre (5, 0, 5) lands on the origin, so every template spot shifts by -5
        // on x and z. The lodestone at (1, 1, 1) maps to (-4, 1, -4) and the anchor at (8, 1, 8)
        // maps to (3, 1, 3), and both spots must end up as air.
        assertTrue(is(end, 0, 0, 0, Blocks.OBSIDIAN));
        assertTrue(end.getBlockState(new BlockPos(-4, 1, -4)).isAir());
        assertTrue(end.getBlockState(new BlockPos(3, 1, 3)).isAir());
        // Iron bars must stand at (5, 1, 3) and at (3, 5, 3), though the template's build callback
        // sets neither spot.
        assertTrue(is(end, 5, 1, 3, Blocks.IRON_BARS));
        assertTrue(is(end, 3, 5, 3, Blocks.IRON_BARS));

        // There must be exactly two crystals, each at the block centre of a replaced marker. The
        // lodestone spot gives (-4 + 0.5, 1, -4 + 0.5) = (-3.5, 1, -3.5), and the anchor spot
        // gives (3.5, 1, 3.5).
        List<EndCrystal> crystals = end.getEntitiesOfClass(EndCrystal.class, new AABB(-20, -5, -20, 20, 20, 20), c -> true);
        assertEquals(2, crystals.size());
        assertTrue(crystals.stream().anyMatch(c -> c.getX() == -3.5 && c.getY() == 1.0 && c.getZ() == -3.5));
        assertTrue(crystals.stream().anyMatch(c -> c.getX() == 3.5 && c.getY() == 1.0 && c.getZ() == 3.5));
    }
}
