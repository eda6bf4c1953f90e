/*
 * Checks the mod's server-side changes to single creatures in an Overworld level from TestWorld:
 * creeper fear of pigs and villager hunting, lightning companions, enderman theft, hoglin health
 * and targeting, phantom explosions and daylight, a frozen zoglin, and zombie and zombified piglin
 * weapons. Most entities are spawned through TestWorld.spawn or addFreshEntity so that join-time
 * handling runs. Each test then advances the level a fixed or bounded number of ticks and checks
 * position, targets, brain memories, equipment, health, or entities found in a bounding box.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

class CreatureJobsTest {
    private final ServerLevel level = TestWorld.level(Level.OVERWORLD);

    @Test
    void creeperFleesAPigThreeBlocksAway() {
        Creeper creeper = TestWorld.spawn(level, EntityType.CREEPER, 0, 64, 0);
        TestWorld.spawn(level, EntityType.PIG, 3, 64, 0);
        // The avoid goal is already present right after spawning, before any tick.
        assertTrue(creeper.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof AvoidEntityGoal));

        level.tick();

        // The pig sits 3 blocks along +x, so after one tick the creeper must have moved to
        // negative x.
        assertTrue(creeper.getX() < 0.0);
    }

    @Test
    void creeperHuntsVillagersOnlyInGroupsOfThree() {
        Creeper creeper = TestWorld.spawn(level, EntityType.CREEPER, 0, 64, 0);
        // Three villagers about 7 blocks away form the group. The loop ticks at most 200 times
        // until the creeper picks one of them.
        Villager first = TestWorld.spawn(level, EntityType.VILLAGER, 6, 64, 0);
        Villager second = TestWorld.spawn(level, EntityType.VILLAGER, 7, 64, 1);
        Villager third = TestWorld.spawn(level, EntityType.VILLAGER, 7, 64, -1);
        for (int i = 0; i < 200 && creeper.getTarget() == null; i++) {
            level.tick();
        }
        Villager target = (Villager) creeper.getTarget();
        // Five more ticks must keep the same target.
        TestWorld.tick(level, 5);
        assertSame(target, creeper.getTarget());

        // Removing the other two leaves a lone villager. The creeper must drop it on the next tick
        // and pick no target in the 200 ticks after that.
        for (Villager villager : List.of(first, second, third)) {
            if (villager != target) {
                villager.discard();
            }
        }
        level.tick();
        assertNull(creeper.getTarget());

        TestWorld.tick(level, 200);
        assertNull(creeper.getTarget());
    }

    @Test
    void eachLightningBoltGetsOneCompanion() {
        LightningBolt bolt = TestWorld.spawn(level, EntityType.LIGHTNING_BOLT, 10, 64, 20);

        // The box of 10 around the bolt must hold exactly two bolts: the spawned one and its
        // companion.
        List<LightningBolt> bolts = level.getEntitiesOfClass(LightningBolt.class, bolt.getBoundingBox().inflate(10), b -> true);
        assertEquals(2, bolts.size());
        LightningBolt companion = bolts.get(0) == bolt ? bolts.get(1) : bolts.get(0);
        // The companion sits 3 blocks further on x and z, at the same height, so (10, 64, 20)
        // becomes (13, 64, 23).
        assertEquals(13.0, companion.getX());
        assertEquals(64.0, companion.getY());
        assertEquals(23.0, companion.getZ());
    }

    @Test
    void endermanStealsOneItemAndDropsItOnDeath() {
        ServerPlayer player = TestWorld.player(level, 0, 64, 0);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE, 5));
        EnderMan enderman = TestWorld.spawn(level, EntityType.ENDERMAN, 1, 64, 0);

        // One hit takes one item from the stack of 5, leaving 4, and puts a single stone in the
        // enderman's hand.
        enderman.doHurtTarget(level, player);
        assertEquals(4, player.getMainHandItem().getCount());
        assertEquals(1, enderman.getMainHandItem().getCount());
        assertTrue(enderman.getMainHandItem().is(Items.STONE));

        // With its hand already holding the stone, the enderman takes nothing on a second hit.
        enderman.doHurtTarget(level, player);
        assertEquals(4, player.getMainHandItem().getCount());

        // 100 damage kills the enderman. Exactly one item entity, the stolen stone, must then lie
        // within 64 blocks.
        enderman.hurtServer(level, level.damageSources().generic(), 100.0F);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(64), e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(Items.STONE));
    }

    @Test
    void hoglinHealthDoublesKeepingItsFraction() {
        Hoglin hoglin = EntityType.HOGLIN.create(level);
        // Health is set before joining. 30 of the base 40 is three quarters, and doubling the max
        // to 80 keeps that fraction, giving 60.
        hoglin.setHealth(30.0F);
        level.addFreshEntity(hoglin);
        assertEquals(80.0F, hoglin.getMaxHealth());
        assertEquals(60.0F, hoglin.getHealth());

        // After the base is reset to 40 and the level ticks, max health still reads 80, so the
        // doubling holds after the base value changes.
        hoglin.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0D);
        level.tick();
        assertEquals(80.0F, hoglin.getMaxHealth());
    }

    @Test
    void hoglinHuntsOnlyALoneAdultPiglin() {
        Hoglin hoglin = TestWorld.spawn(level, EntityType.HOGLIN, 0, 64, 0);
        // A single adult piglin 10 blocks away must become the target, both through getTarget and
        // in the brain's ATTACK_TARGET memory.
        Piglin lone = TestWorld.spawn(level, EntityType.PIGLIN, 10, 64, 0);
        level.tick();
        assertSame(lone, hoglin.getTarget());
        assertSame(lone, hoglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElseThrow());

        // A separate level holds two adult piglins and a baby, and there the hoglin picks no
        // target by either route.
        ServerLevel paired = TestWorld.level(Level.OVERWORLD);
        Hoglin second = TestWorld.spawn(paired, EntityType.HOGLIN, 0, 64, 0);
        TestWorld.spawn(paired, EntityType.PIGLIN, 10, 64, 0);
        TestWorld.spawn(paired, EntityType.PIGLIN, 30, 64, 0);
        TestWorld.spawn(paired, EntityType.PIGLIN, -10, 64, 0).setBaby(true);
        paired.tick();
        assertNull(second.getTarget());
        assertFalse(second.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).isPresent());
    }

    @Test
    void phantomExplodesOnAPlayerHitOrAPlayersArrow() {
        ServerPlayer player = TestWorld.player(level, 0, 64, 0);
        Phantom biter = TestWorld.spawn(level, EntityType.PHANTOM, 1, 66, 0);
        // A phantom's own hit on a player kills the phantom and records one explosion of radius
        // 2.5, with mob interaction, at the phantom's position (1, 66).
        biter.doHurtTarget(level, player);
        assertFalse(biter.isAlive());
        assertEquals(1, level.explosions.size());
        Level.Explosion explosion = level.explosions.get(0);
        assertEquals(2.5F, explosion.radius());
        assertEquals(Level.ExplosionInteraction.MOB, explosion.interaction());
        assertEquals(1.0, explosion.pos().x);
        assertEquals(66.0, explosion.pos().y);

        Phantom shot = TestWorld.spawn(level, EntityType.PHANTOM, 20, 70, 0);
        Arrow dispensed = TestWorld.spawn(level, EntityType.ARROW, 20, 69, 0);
        // An arrow with no owner, as from a dispenser, leaves the phantom alive and adds no
        // explosion. The same hit from an arrow owned by a player kills it and records a second
        // explosion.
        dispensed.onHitEntity(shot);
        assertTrue(shot.isAlive());
        assertEquals(1, level.explosions.size());

        Arrow playerArrow = TestWorld.spawn(level, EntityType.ARROW, 20, 69, 0);
        playerArrow.setOwner(player);
        playerArrow.onHitEntity(shot);
        assertFalse(shot.isAlive());
        assertEquals(2, level.explosions.size());
    }

    @Test
    void phantomsDoNotBurnInDaylight() {
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, 0, 64, 0);
        Phantom phantom = TestWorld.spawn(level, EntityType.PHANTOM, 5, 80, 0);

        // One tick sets the zombie on the ground alight, which shows the level is in daylight,
        // while the phantom above it does not catch fire.
        level.tick();

        assertTrue(zombie.isOnFire());
        assertFalse(phantom.isOnFire());
    }

    @Test
    void zoglinStaysFrozen() {
        Zoglin zoglin = TestWorld.spawn(level, EntityType.ZOGLIN, 0, 64, 0);
        // After joining, the zoglin is silent and its base movement speed is 0.
        assertTrue(zoglin.isSilent());
        assertEquals(0.0, zoglin.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());

        ServerPlayer player = TestWorld.player(level, 3, 64, 0);
        // Target, brain memory and a path are all set by hand. One tick must clear the target and
        // memory and leave x at 0.
        zoglin.setTarget(player);
        zoglin.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, player);
        zoglin.getNavigation().moveTo(player, 1.0);
        level.tick();

        assertNull(zoglin.getTarget());
        assertFalse(zoglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).isPresent());
        assertEquals(0.0, zoglin.getX());
    }

    @Test
    void zombiesSpawnWithAMace() {
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, 0, 64, 0);

        assertTrue(zombie.getMainHandItem().is(Items.MACE));
        // The mace a new zombie spawns with has a main-hand drop chance of 0.02.
        assertEquals(0.02F, zombie.getDropChance(EquipmentSlot.MAINHAND));

        Zombie saved = EntityType.ZOMBIE.create(level);
        saved.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE));
        // An entity added through addSavedEntity keeps its stone and is not given a mace.
        level.addSavedEntity(saved);
        assertTrue(saved.getMainHandItem().is(Items.STONE));
    }

    @Test
    void zombifiedPiglinsHoldOnlyAWoodenSword() {
        ZombifiedPiglin piglin = EntityType.ZOMBIFIED_PIGLIN.create(level);
        // Gear set before joining is replaced: the main hand gets a wooden sword, the offhand is
        // cleared and loot pickup is turned off.
        piglin.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_AXE));
        piglin.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.STONE));
        level.addFreshEntity(piglin);
        assertTrue(piglin.getMainHandItem().is(Items.WOODEN_SWORD));
        assertTrue(piglin.getOffhandItem().isEmpty());
        assertFalse(piglin.canPickUpLoot());

        // A trident swapped in later is turned back into a wooden sword on the next tick.
        piglin.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.TRIDENT));
        level.tick();
        assertTrue(piglin.getMainHandItem().is(Items.WOODEN_SWORD));
    }
}
