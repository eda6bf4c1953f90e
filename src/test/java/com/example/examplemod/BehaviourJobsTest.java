/*
 * Tests the mod's behaviour changes in a server Overworld level from TestWorld: enderman chorus
 * fetching and pumpkin fear, piglin brutes dancing to a jukebox disc, piglin armour and trident
 * loadouts, and which sheep may be hurt or may attack. Each test places blocks, entities and
 * players, advances the level with level.tick() or TestWorld.tick(), and then checks equipment,
 * health, targets, tags or spawned entities. JUnit builds a new instance for each test method, so
 * the level field is rebuilt and entities from one test do not reach another.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

class BehaviourJobsTest {
    private final ServerLevel level = TestWorld.level(Level.OVERWORLD);

    @Test
    void endermanHarvestsRipeChorusAndBringsItToTheLeadHolder() {
        BlockPos flower = new BlockPos(2, 64, 0);
        // AGE 5 is the chorus flower's last stage, the one treated as ripe here, and harvesting
        // must reset it to 0.
        level.setBlock(flower, Blocks.CHORUS_FLOWER.defaultBlockState().setValue(ChorusFlowerBlock.AGE, 5), Block.UPDATE_ALL);
        EnderMan enderman = TestWorld.spawn(level, EntityType.ENDERMAN, 0, 64, 0);
        ServerPlayer player = TestWorld.player(level, 6, 64, 0);
        // The lead in the offhand marks this player as the one the fruit is brought to, and the
        // drop is looked for within one block of them.
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.LEAD));

        // Ticks at most 20 times and stops as soon as the enderman holds something, so a quick
        // harvest runs no extra ticks.
        for (int i = 0; i < 20 && enderman.getMainHandItem().isEmpty(); i++) {
            level.tick();
        }
        assertTrue(enderman.getMainHandItem().is(Items.CHORUS_FRUIT));
        assertEquals(0, level.getBlockState(flower).getValue(ChorusFlowerBlock.AGE));

        // Ticks at most 100 more times and stops once the hand is empty, that is, once the fruit
        // has been dropped. Exactly one chorus fruit item must then lie near the player.
        for (int i = 0; i < 100 && !enderman.getMainHandItem().isEmpty(); i++) {
            level.tick();
        }
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(1), e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(Items.CHORUS_FRUIT));
    }

    @Test
    void endermanFleesACarvedPumpkinButNotAJackOLantern() {
        EnderMan enderman = TestWorld.spawn(level, EntityType.ENDERMAN, 10, 64, 0);
        // The wearer is at offset (-3, 0, 4) from the enderman, 5 blocks away.
        ServerPlayer wearer = TestWorld.player(level, 7, 64, 4);
        wearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CARVED_PUMPKIN));
        // The target is set by hand before the tick so that a single tick can show both effects:
        // the target is dropped and navigation heads for the fixed cell (14, 64, -7).
        enderman.setTarget(wearer);

        level.tick();

        assertNull(enderman.getTarget());
        BlockPos goal = enderman.getNavigation().getTargetPos();
        assertEquals(new BlockPos(14, 64, -7), goal);

        wearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.JACK_O_LANTERN));
        // Navigation is stopped first, so isDone() after the next tick means no new flee path was
        // set, rather than one left over from the pumpkin case.
        enderman.getNavigation().stop();
        enderman.setTarget(wearer);
        level.tick();
        assertSame(wearer, enderman.getTarget());
        assertTrue(enderman.getNavigation().isDone());
    }

    @Test
    void bruteDancesToPigstepUntilAPlayerHitsIt() {
        BlockPos jukebox = new BlockPos(5, 64, 0);
        level.setBlock(jukebox, Blocks.JUKEBOX.defaultBlockState(), Block.UPDATE_ALL);
        ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).setItem(0, new ItemStack(Items.MUSIC_DISC_PIGSTEP));
        PiglinBrute brute = TestWorld.spawn(level, EntityType.PIGLIN_BRUTE, 0, 64, 0);
        ServerPlayer player = TestWorld.player(level, 2, 64, 0);

        // In single-player the client ticks its own copy of the brute, with the same UUID.
        PiglinBrute clientCopy = EntityType.PIGLIN_BRUTE.create(new ClientLevel(Level.OVERWORLD));
        // The copy is ticked in the same loop as the level, so the bounce and dance state are
        // checked while a client entity with the same UUID runs alongside.
        clientCopy.setUUID(brute.getUUID());
        double highest = 0;
        for (int i = 0; i < 14; i++) {
            level.tick();
            clientCopy.tick();
            // Records the highest lift above the floor at y 64 over 14 ticks. The bounce peak must
            // be above 0.3 and at most 0.35 blocks.
            highest = Math.max(highest, brute.getY() - 64);
        }
        assertDancing(brute, true);
        assertTrue(highest > 0.3 && highest <= 0.35);
        // While dancing, the brute lands no hit: doHurtTarget returns false and the player keeps
        // full health.
        assertFalse(brute.doHurtTarget(level, player));
        assertEquals(player.getMaxHealth(), player.getHealth());

        // A hit from the player ends the dance, and 200 ticks later it has still not resumed. Once
        // the brute lands its own hit, it is dancing again within 2 ticks.
        player.attack(brute);
        TestWorld.tick(level, 200);
        assertDancing(brute, false);
        assertTrue(brute.doHurtTarget(level, player));
        TestWorld.tick(level, 2);
        assertDancing(brute, true);

        ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).setItem(0, ItemStack.EMPTY);
        TestWorld.tick(level, 20);
        assertDancing(brute, true);
        level.tick();
        assertDancing(brute, false);
    }

    /**
     * Checks four states that switch together. While dancing, the PIGSTEP_BRUTE_TAG tag is
     * present, the no-AI flag is set, the golden axe is in the offhand and the main hand is empty.
     * When not dancing, all four are reversed.
     */
    private static void assertDancing(PiglinBrute brute, boolean dancing) {
        assertEquals(dancing, brute.getTags().contains(PiglinBrutePigstepEvents.PIGSTEP_BRUTE_TAG));
        assertEquals(dancing, brute.isNoAi());
        assertTrue((dancing ? brute.getOffhandItem() : brute.getMainHandItem()).is(Items.GOLDEN_AXE));
        assertTrue((dancing ? brute.getMainHandItem() : brute.getOffhandItem()).isEmpty());
    }

    @Test
    void armouredPiglinsWearTheirDiamondGoldPair() {
        // There are six possible loadouts, each a diamond piece and a golden piece in two
        // different slots. Rows are in HEAD, CHEST, LEGS, FEET order to match slots.
        Item[][] pairs = {
            {Items.DIAMOND_HELMET, Items.GOLDEN_CHESTPLATE, null, null},
            {Items.DIAMOND_HELMET, null, Items.GOLDEN_LEGGINGS, null},
            {Items.DIAMOND_HELMET, null, null, Items.GOLDEN_BOOTS},
            {null, Items.DIAMOND_CHESTPLATE, Items.GOLDEN_LEGGINGS, null},
            {null, Items.DIAMOND_CHESTPLATE, null, Items.GOLDEN_BOOTS},
            {null, null, Items.DIAMOND_LEGGINGS, Items.GOLDEN_BOOTS},
        };
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        Piglin piglin = EntityType.PIGLIN.create(level);
        // This piglin already wears armour when it joins. The bare piglin spawned later must stay
        // empty in all four slots, so only the armoured one gets a pair.
        piglin.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.GOLDEN_HELMET));
        level.addFreshEntity(piglin);
        // The expected pair is predicted from the UUID hash. floorMod keeps the index in 0..5 even
        // for a negative hash: -7 gives 5, where -7 % 6 would give -1.
        Item[] pair = pairs[Math.floorMod(piglin.getUUID().hashCode(), 6)];
        // Armour is changed after joining, so the next tick must restore exactly the chosen pair
        // and clear the golden helmet put in CHEST.
        piglin.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        piglin.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.GOLDEN_HELMET));
        level.tick();
        for (int i = 0; i < 4; i++) {
            ItemStack worn = piglin.getItemBySlot(slots[i]);
            assertTrue(pair[i] == null ? worn.isEmpty() : worn.is(pair[i]), slots[i] + ": " + worn);
            assertEquals(0.0F, piglin.getDropChance(slots[i]));
        }

        Piglin bare = TestWorld.spawn(level, EntityType.PIGLIN, 5, 64, 0);
        level.tick();
        for (EquipmentSlot slot : slots) {
            assertTrue(bare.getItemBySlot(slot).isEmpty());
        }
    }

    @Test
    void formerCrossbowPiglinThrowsALoyaltyTridentEverySixtyTicks() {
        // The Loyalty holder is looked up in the level's enchantment registry, and item stacks are
        // queried against it for their level.
        var loyalty = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOYALTY);
        Piglin plain = TestWorld.spawn(level, EntityType.PIGLIN, 0, 64, 30);
        // An ordinary spawned piglin holds a trident at Loyalty 0. Only one that held a crossbow
        // when it joined gets a Loyalty III trident.
        assertTrue(plain.getMainHandItem().is(Items.TRIDENT));
        assertEquals(0, plain.getMainHandItem().getEnchantmentLevel(loyalty));

        Piglin thrower = EntityType.PIGLIN.create(level);
        thrower.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.CROSSBOW));
        thrower.setPos(0, 64, 0);
        level.addFreshEntity(thrower);
        assertEquals(3, thrower.getMainHandItem().getEnchantmentLevel(loyalty));

        ServerPlayer near = TestWorld.player(level, 3, 64, 0);
        thrower.setTarget(near);
        level.tick();
        // A target 3 blocks away is too close and nothing is thrown. At 10 blocks, one trident
        // flies off with x speed above 1.0, and the thrower still holds a trident.
        assertTrue(level.getEntitiesOfClass(ThrownTrident.class, thrower.getBoundingBox().inflate(40), t -> true).isEmpty());

        thrower.setTarget(TestWorld.player(level, 10, 64, 0));
        level.tick();
        List<ThrownTrident> thrown = level.getEntitiesOfClass(ThrownTrident.class, thrower.getBoundingBox().inflate(40), t -> true);
        assertEquals(1, thrown.size());
        assertTrue(thrown.get(0).getDeltaMovement().x > 1.0);
        assertEquals(3, thrown.get(0).getPickupItemStackOrigin().getEnchantmentLevel(loyalty));
        assertTrue(thrower.getMainHandItem().is(Items.TRIDENT));

        // After 59 more ticks there is still one trident, and the 60th tick adds a second, so
        // throws are 60 ticks apart. The 40-block box catches tridents in flight.
        TestWorld.tick(level, 59);
        assertEquals(1, level.getEntitiesOfClass(ThrownTrident.class, thrower.getBoundingBox().inflate(40), t -> true).size());
        level.tick();
        assertEquals(2, level.getEntitiesOfClass(ThrownTrident.class, thrower.getBoundingBox().inflate(40), t -> true).size());
    }

    @Test
    void playersHurtOnlyDarkSheepAndMarkedLambs() {
        ServerPlayer player = TestWorld.player(level, 0, 64, 50);
        // White counts as light and black as dark, and only the dark sheep loses health to the
        // player's hit.
        Sheep light = sheep(DyeColor.WHITE, 0, 0);
        Sheep dark = sheep(DyeColor.BLACK, 20, 0);
        player.attack(light);
        player.attack(dark);
        assertEquals(light.getMaxHealth(), light.getHealth());
        assertTrue(dark.getHealth() < dark.getMaxHealth());

        // Breeding places each lamb at the parent the call is made on. The lamb of light and dark
        // sits at x 0.0, and the lamb of pink and light sits at x 40.0.
        light.spawnChildFromBreeding(level, dark);
        sheep(DyeColor.PINK, 40, 0).spawnChildFromBreeding(level, light);
        List<Sheep> lambs = level.getEntitiesOfClass(Sheep.class, player.getBoundingBox().inflate(100), Sheep::isBaby);
        assertEquals(2, lambs.size());
        lambs.forEach(player::attack);
        for (Sheep lamb : lambs) {
            // Each lamb must be hurt exactly when it sits at x 0.0, that is, only the lamb with a
            // dark parent.
            assertEquals(lamb.getX() == 0.0, lamb.getHealth() < lamb.getMaxHealth());
        }
    }

    @Test
    void jebSheepIsHurtOnlyByAPlayerHoldingStone() {
        Sheep jeb = sheep(DyeColor.BLACK, 0, 0);
        // The name is set with a space on each side, and this sheep must still get the special
        // rule.
        jeb.setCustomName(Component.literal(" jeb_ "));
        ServerPlayer player = TestWorld.player(level, 0, 64, 30);
        player.attack(jeb);
        // Neither an empty-handed player's hit nor a zombie's hit may hurt it.
        TestWorld.spawn(level, EntityType.ZOMBIE, 0, 64, 40).doHurtTarget(level, jeb);
        assertEquals(jeb.getMaxHealth(), jeb.getHealth());

        // Holding stone is the case that lets the player's hit do damage.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE));
        player.attack(jeb);
        assertTrue(jeb.getHealth() < jeb.getMaxHealth());
    }

    @Test
    void darkSheepAttackLightSheepAndPlayers() {
        // Gray counts as dark and light gray as light. Standing 0.5 apart, one tick is enough for
        // the dark sheep to hurt the light one while it takes no damage itself.
        Sheep dark = sheep(DyeColor.GRAY, 0, 0);
        Sheep light = sheep(DyeColor.LIGHT_GRAY, 0.5, 0);
        level.tick();
        assertTrue(light.getHealth() < light.getMaxHealth());
        assertEquals(dark.getMaxHealth(), dark.getHealth());

        ServerPlayer player = TestWorld.player(level, 30.5, 64, 0);
        // The dark sheep is moved half a block from the player, then given ten ticks to attack
        // them.
        dark.setPos(30, 64, 0);
        TestWorld.tick(level, 10);
        assertTrue(player.getHealth() < player.getMaxHealth());
    }

    /**
     * Creates a sheep of the given colour at height 64 and adds it with addFreshEntity, so any
     * join-time handling runs for it.
     */
    private Sheep sheep(DyeColor color, double x, double z) {
        Sheep sheep = EntityType.SHEEP.create(level);
        sheep.setColor(color);
        sheep.setPos(x, 64, z);
        level.addFreshEntity(sheep);
        return sheep;
    }
}
