/*
 * Checks when the Ender Dragon switches to charging a player in an End level from TestWorld.
 * fight() optionally places one end crystal and spawns the dragon at (0, 80, 0). tickUntilCharge()
 * advances the level at most 150 ticks and stops early once the phase is CHARGING_PLAYER. Each
 * case uses its own level, so crystals, players and walls from one case cannot affect another.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class DragonChargeTest {

    private static EnderDragon fight(ServerLevel end, boolean crystal) {
        if (crystal) {
            TestWorld.spawn(end, EntityType.END_CRYSTAL, 10, 70, 10);
        }
        return TestWorld.spawn(end, EntityType.ENDER_DRAGON, 0, 80, 0);
    }

    private static void tickUntilCharge(ServerLevel end, EnderDragon dragon) {
        for (int i = 0; i < 150 && dragon.getPhaseManager().getCurrentPhase() != EnderDragonPhase.CHARGING_PLAYER; i++) {
            end.tick();
        }
    }

    @Test
    void dragonChargesTheNearestVisibleSurvivalPlayer() {
        ServerLevel end = TestWorld.level(Level.END);
        EnderDragon dragon = fight(end, true);
        // Of two survival players 60 and 30 blocks out, the nearer one must be chosen.
        TestWorld.player(end, 60, 64, 0);
        ServerPlayer near = TestWorld.player(end, 30, 64, 0);

        tickUntilCharge(end, dragon);

        assertSame(EnderDragonPhase.CHARGING_PLAYER, dragon.getPhaseManager().getCurrentPhase());
        Vec3 target = dragon.getPhaseManager().getPhase(EnderDragonPhase.CHARGING_PLAYER).getFlyTargetLocation();
        // The charge aims at the player's x and one block above their feet, so a player at y 64
        // gives a target y of 65.
        assertEquals(near.getX(), target.x);
        assertEquals(near.getY() + 1.0, target.y);
    }

    @Test
    void noChargeWithoutCrystalsOrAtACreativeOrHiddenPlayer() {
        ServerLevel bare = TestWorld.level(Level.END);
        EnderDragon noCrystals = fight(bare, false);
        TestWorld.player(bare, 30, 64, 0);

        ServerLevel creativeEnd = TestWorld.level(Level.END);
        EnderDragon withCreative = fight(creativeEnd, true);
        // Here a crystal is present, and creative mode alone must keep the dragon from charging.
        TestWorld.player(creativeEnd, 30, 64, 0).setGameMode(GameType.CREATIVE);

        ServerLevel walled = TestWorld.level(Level.END);
        EnderDragon behindWall = fight(walled, true);
        TestWorld.player(walled, 30, 64, 0);
        // The obsidian wall at x 20, covering y 60 to 90 and z -10 to 10, stands between the
        // dragon at x 0 and the player at x 30.
        for (int y = 60; y <= 90; y++) {
            for (int z = -10; z <= 10; z++) {
                walled.setBlock(new BlockPos(20, y, z), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
            }
        }

        // All three levels run the full 150 ticks, and each dragon must still be in
        // HOLDING_PATTERN afterwards.
        for (ServerLevel end : new ServerLevel[] {bare, creativeEnd, walled}) {
            TestWorld.tick(end, 150);
        }
        for (EnderDragon dragon : new EnderDragon[] {noCrystals, withCreative, behindWall}) {
            assertSame(EnderDragonPhase.HOLDING_PATTERN, dragon.getPhaseManager().getCurrentPhase());
        }
    }
}
