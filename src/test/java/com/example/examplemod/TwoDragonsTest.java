/*
 * Follows the second End dragon from its arrival to the exit portal. With one dragon and a player
 * in the End, 160 ticks still show one dragon and tick 161 adds a second. Both dragons must then
 * have a base scale of 2. The test reads TwoEndDragonsEvents' boss bar by reflection, hurts the
 * second dragon and checks the bar's players and progress. It then kills the dragons one at a
 * time, and the portal must appear only after both are dead.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class TwoDragonsTest {

    @Test
    void exitPortalOpensOnlyWhenBothDragonsAreDead() throws ReflectiveOperationException {
        ServerLevel end = TestWorld.level(Level.END);
        EnderDragon first = TestWorld.spawn(end, EntityType.ENDER_DRAGON, 0, 100, 0);
        ServerPlayer player = TestWorld.player(end, 0, 64, 0);

        TestWorld.tick(end, 160);
        // The box reaches 50 blocks from the centre on x and z and spans y 0 to 200, wide enough
        // to find both dragons.
        List<EnderDragon> dragons = end.getEntitiesOfClass(EnderDragon.class, new AABB(-50, 0, -50, 50, 200, 50), d -> true);
        assertEquals(1, dragons.size());
        end.tick();
        dragons = end.getEntitiesOfClass(EnderDragon.class, new AABB(-50, 0, -50, 50, 200, 50), d -> true);
        assertEquals(2, dragons.size());
        // Takes whichever dragon in the list is not the first one, so the order of the list does
        // not matter.
        EnderDragon second = dragons.get(0) == first ? dragons.get(1) : dragons.get(0);
        assertEquals(2.0, first.getAttribute(Attributes.SCALE).getBaseValue());
        assertEquals(2.0, second.getAttribute(Attributes.SCALE).getBaseValue());

        // setAccessible lets the test read the field whatever its access level, and get(null)
        // reads it as a static field.
        Field field = TwoEndDragonsEvents.class.getDeclaredField("SECOND_DRAGON_BOSS_BAR");
        field.setAccessible(true);
        ServerBossEvent bar = (ServerBossEvent) field.get(null);
        // After 50 damage and one tick, the bar must show the player and stand at 0.75. With the
        // ender dragon's usual maximum health of 200, that is 150 / 200.
        second.hurtServer(end, end.damageSources().generic(), 50.0F);
        end.tick();
        assertTrue(bar.getPlayers().contains(player));
        assertEquals(0.75F, bar.getProgress());

        // Killing only the first dragon must leave (0, 64, 0) as air, so there is no portal yet.
        first.hurtServer(end, end.damageSources().generic(), 1000.0F);
        assertTrue(end.getBlockState(new BlockPos(0, 64, 0)).isAir());

        // Once the second dragon dies, the portal block must appear at (0, 64, 0) and the bar must
        // have no players left.
        second.hurtServer(end, end.damageSources().generic(), 1000.0F);
        assertTrue(end.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.END_PORTAL));
        assertTrue(bar.getPlayers().isEmpty());
    }
}
