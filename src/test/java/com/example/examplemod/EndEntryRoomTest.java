/*
 * Checks the room made for a player arriving in the End. An obsidian pad is laid at y 50 around
 * (100, 0), and a player is added away from it. One tick must move that player to the centre of
 * the pad and build a sealed obsidian room with an air core around it. A second player added later
 * must stay where they were placed.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class EndEntryRoomTest {

    @Test
    void firstPlayerNearTheEntryGetsAnObsidianRoom() {
        ServerLevel end = TestWorld.level(Level.END);
        for (int x = 98; x <= 102; x++) {
            for (int z = -2; z <= 2; z++) {
                end.setBlock(new BlockPos(x, 50, z), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        ServerPlayer player = TestWorld.player(end, 120, 51, 20);
        end.tick();

        assertEquals(100.5, player.getX());
        assertEquals(51.0, player.getY());
        assertEquals(0.5, player.getZ());
        for (int x = 96; x <= 104; x++) {
            for (int y = 49; y <= 58; y++) {
                for (int z = -4; z <= 4; z++) {
                    // The core is a 5 by 6 by 5 air space: x 98 to 102, y 51 to 56, z -2 to 2.
                    // Every other block in the 9 by 10 by 9 box must be obsidian, including the
                    // floor at y 49 and 50 and the roof at y 57 and 58.
                    boolean core = Math.abs(x - 100) <= 2 && Math.abs(z) <= 2 && y >= 51 && y <= 56;
                    assertTrue(end.getBlockState(new BlockPos(x, y, z)).is(core ? Blocks.AIR : Blocks.OBSIDIAN), x + " " + y + " " + z);
                }
            }
        }

        // A player added after the room exists is not moved and keeps x 110.
        ServerPlayer second = TestWorld.player(end, 110, 51, 10);
        end.tick();
        assertEquals(110.0, second.getX());
    }
}
