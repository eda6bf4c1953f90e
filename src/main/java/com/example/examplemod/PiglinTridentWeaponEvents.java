/*
 * Gives every piglin a trident on the server and lets the piglins that first held a crossbow throw
 * copies of their trident at their target. setupPiglinWeapon runs on join and on every tick. Its
 * first pass marks crossbow holders with a thrower tag, adds a processed tag and equips the
 * trident; later passes only put a trident back if the main hand lost it. tryThrowTrident runs on
 * each tick after setup. For a thrower with a visible target in range, it spawns a ThrownTrident
 * at most once per cooldown. The cooldown is kept in a static map keyed by UUID, shared by all
 * levels and held only in memory.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class PiglinTridentWeaponEvents {

    /**
     * Saved entity tag that means the first equipment pass has happened. Without it, the crossbow
     * check would run again on a piglin that already holds a trident.
     */
    private static final String PROCESSED_TAG =
            "pigfear_piglin_trident_processed";

    /**
     * Set only during the first pass, based on the main hand at that moment; later weapon changes
     * neither add nor remove it.
     */
    private static final String THROWER_TAG =
            "pigfear_piglin_trident_thrower";

    /**
     * 60 ticks between throws, which is three seconds at the normal 20 ticks per second.
     */
    private static final long THROW_COOLDOWN_TICKS = 60L;

    // Дальность броска: не ближе 5 блоков и не дальше 28 блоков
    private static final double MIN_THROW_DISTANCE_SQR = 25.0;
    /**
     * 784 is 28 squared. Both bounds are squared so they compare directly with distanceToSqr
     * without taking a square root.
     */
    private static final double MAX_THROW_DISTANCE_SQR = 784.0;

    /**
     * Maps a piglin's UUID to the game tick from which it may throw again. A missing entry reads
     * as 0, so a piglin's first throw is allowed at once.
     */
    private static final Map<UUID, Long> NEXT_THROW_TICK =
            new HashMap<>();

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Joins on the client are ignored, because the enchantment lookup and the equipment
        // changes use the server level.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        setupPiglinWeapon(event.getEntity(), level);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // The level is checked before setup, so tridents and throws are handled only on the
        // server.
        if (!(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }

        Entity entity = event.getEntity();

        setupPiglinWeapon(entity, level);

        // tryThrowTrident checks for piglins and the thrower tag itself, so every mob is passed
        // on.
        if (entity instanceof Mob mob) {
            tryThrowTrident(level, mob);
        }
    }

    private static void setupPiglinWeapon(Entity entity, ServerLevel level) {
        if (entity.getType() != EntityType.PIGLIN) {
            return;
        }

        if (!(entity instanceof Mob mob)) {
            return;
        }

        boolean alreadyProcessed = mob.getTags().contains(PROCESSED_TAG);

        if (!alreadyProcessed) {
            // The crossbow has to be read here, before the main hand is overwritten below.
            ItemStack originalMainHand = mob.getItemBySlot(EquipmentSlot.MAINHAND);

            /*
             * Важно:
             * если пиглин был с арбалетом, помечаем как "метатель трезуба".
             * Такой пиглин получит трезубец с Верностью III.
             */
            if (originalMainHand.is(Items.CROSSBOW)) {
                mob.addTag(THROWER_TAG);
            }

            // The processed tag is added before equipping and the method returns right after, so
            // the re-equip branch below runs only from the next call onward.
            mob.addTag(PROCESSED_TAG);

            // Read back from the tags rather than from the crossbow test, so a thrower tag that is
            // already present also counts.
            boolean thrower = mob.getTags().contains(THROWER_TAG);

            mob.setItemSlot(
                    EquipmentSlot.MAINHAND,
                    createTrident(level, thrower)
            );
            mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

            mob.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            mob.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
            // Loot pickup is turned off, so the piglin does not pick up items from the ground.
            mob.setCanPickUpLoot(false);

            return;
        }

        ItemStack currentMainHand = mob.getItemBySlot(EquipmentSlot.MAINHAND);

        // Any main-hand item that is not a trident, including an empty hand, is replaced. The
        // offhand is cleared again each time this happens.
        if (!currentMainHand.is(Items.TRIDENT)) {
            boolean thrower = mob.getTags().contains(THROWER_TAG);

            mob.setItemSlot(
                    EquipmentSlot.MAINHAND,
                    createTrident(level, thrower)
            );
            mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

            mob.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            mob.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
            mob.setCanPickUpLoot(false);
        }
    }

    /**
     * Обычные пиглины получают трезубец без зачарований.
     * Пиглины-метатели (бывшие арбалетчики) получают трезубец с Верностью III.
     */
    private static ItemStack createTrident(ServerLevel level, boolean loyalty) {
        // Non-throwers get a plain trident. Throwers get Loyalty III, looked up in the level's
        // enchantment registry.
        ItemStack trident = new ItemStack(Items.TRIDENT);

        if (!loyalty) {
            return trident;
        }

        try {
            Holder.Reference<Enchantment> loyaltyEnchant =
                    level.registryAccess()
                            .lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(Enchantments.LOYALTY);

            trident.enchant(loyaltyEnchant, 3);
        } catch (Exception error) {
            System.out.println(
                    "[PIGFEAR] Не удалось добавить Верность на трезубец пиглина: " + error
            );
        }

        return trident;
    }

    private static void tryThrowTrident(ServerLevel level, Mob mob) {
        if (mob.getType() != EntityType.PIGLIN) {
            return;
        }

        // Only piglins with the thrower tag throw; the others just hold the trident.
        if (!mob.getTags().contains(THROWER_TAG)) {
            return;
        }

        if (!mob.isAlive()) {
            return;
        }

        LivingEntity target = mob.getTarget();

        if (target == null) {
            return;
        }

        if (!target.isAlive()) {
            return;
        }

        double distSqr = mob.distanceToSqr(target);

        // Throws happen only between 5 and 28 blocks. A target 4 blocks away (16 squared) or 30
        // blocks away (900 squared) is skipped.
        if (distSqr < MIN_THROW_DISTANCE_SQR || distSqr > MAX_THROW_DISTANCE_SQR) {
            return;
        }

        if (!mob.hasLineOfSight(target)) {
            return;
        }

        long currentTick = level.getGameTime();

        long nextTick = NEXT_THROW_TICK.getOrDefault(mob.getUUID(), 0L);

        // Equal ticks pass this check, so a piglin that threw at tick 100 can throw again at tick
        // 160.
        if (currentTick < nextTick) {
            return;
        }

        // The cooldown is set before the held item is checked, so a throw that needs a fresh
        // trident still counts against it.
        NEXT_THROW_TICK.put(
                mob.getUUID(),
                currentTick + THROW_COOLDOWN_TICKS
        );

        ItemStack heldTrident = mob.getItemBySlot(EquipmentSlot.MAINHAND);

        // If the main hand lost its trident, a Loyalty III trident is equipped before the throw,
        // and the thrown copy is made from it.
        if (!heldTrident.is(Items.TRIDENT)) {
            mob.setItemSlot(
                    EquipmentSlot.MAINHAND,
                    createTrident(level, true)
            );
            heldTrident = mob.getItemBySlot(EquipmentSlot.MAINHAND);
        }

        throwTridentAtTarget(level, mob, target, heldTrident);
    }

    private static void throwTridentAtTarget(
            ServerLevel level,
            Mob piglin,
            LivingEntity target,
            ItemStack tridentStack
    ) {
        // The copy means the piglin keeps its held trident and the thrown trident is a separate
        // stack.
        ItemStack thrownStack = tridentStack.copy();

        ThrownTrident thrownTrident = new ThrownTrident(
                level,
                piglin,
                thrownStack
        );

        double dx = target.getX() - piglin.getX();
        double dz = target.getZ() - piglin.getZ();

        // Aims just below the target's eye height, measured from the trident's own spawn height
        // rather than from the piglin's feet.
        double targetY = target.getEyeY() - 0.15D;

        double y = targetY - thrownTrident.getY();

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

        // The vertical part of the aim is raised by 0.12 for each block of horizontal distance to
        // make up for the drop in flight. For example, a target 20 blocks away gets 2.4 extra
        // blocks of rise. 1.7 is the speed and 7.0 is the random spread.
        thrownTrident.shoot(
                dx,
                y + horizontalDistance * 0.12D,
                dz,
                1.7F,
                7.0F
        );

        level.addFreshEntity(thrownTrident);

        // The arm swing and the throw sound are played after the trident is added, as feedback
        // only; they do not affect the hit.
        piglin.swing(InteractionHand.MAIN_HAND);

        level.playSound(
                null,
                piglin.getX(),
                piglin.getY(),
                piglin.getZ(),
                SoundEvents.TRIDENT_THROW,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }
}
