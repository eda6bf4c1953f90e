package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Runs in a JVM of its own: a server started again with the second dragon still in the saved End. */
class TwoDragonsAfterRestartTest {

    @Test
    void killingTheSavedSecondDragonOpensThePortal() {
        ServerLevel end = TestWorld.level(Level.END);
        EnderDragon second = EntityType.ENDER_DRAGON.create(end);
        second.addTag("pigfear_second_end_dragon");
        second.setPos(0, 100, 0);
        end.addSavedEntity(second);
        TestWorld.player(end, 0, 64, 0);
        TestWorld.tick(end, 2);

        second.hurtServer(end, end.damageSources().generic(), 1000.0F);
        assertTrue(end.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.END_PORTAL));
    }
}
