/*
 * Gives each piglin that has any armor of its own a fixed outfit of one diamond piece and one
 * golden piece, chosen from six slot pairings by the piglin's UUID, and keeps that outfit in place
 * afterwards. The join-level handler and the per-tick handler both pass every entity to
 * setupPiglinArmor, which filters for piglins. On the first pass a piglin needs at least one armor
 * piece; its armor is then cleared, it is re-dressed and it is tagged. On later ticks the tag and
 * alreadyHasCorrectArmor decide whether the outfit must be rebuilt. getArmorVariant, the equip
 * branches and alreadyHasCorrectArmor must all use the same variant numbers.
 */
package com.example.examplemod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class PiglinDiamondGoldArmorEvents {

    /**
     * Entity tag that marks a piglin as dressed. Entity tags are saved with the entity, so a
     * reloaded piglin is not checked again for starting armor.
     */
    private static final String PROCESSED_TAG =
            "pigfear_piglin_diamond_gold_armor";

    private static final boolean ONLY_IF_PIGLIN_ALREADY_HAS_ARMOR =
            true;

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Catches piglins as they appear, before their first tick.
        setupPiglinArmor(event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs every tick, so armor that is removed or swapped later is restored on the next tick.
        setupPiglinArmor(event.getEntity());
    }

    private static void setupPiglinArmor(Entity entity) {
        if (entity.getType() != EntityType.PIGLIN) {
            return;
        }

        // The type check alone does not give access to the Mob methods for slots and drop chances;
        // this pattern cast does.
        if (!(entity instanceof Mob piglin)) {
            return;
        }

        boolean alreadyProcessed = piglin.getTags().contains(PROCESSED_TAG);

        // An untagged piglin with no armor is skipped but checked again on every later tick, so it
        // is dressed as soon as it gets any armor piece.
        if (!alreadyProcessed) {
            if (!hasAnyArmor(piglin)) {
                /*
                 * Пиглин без брони.
                 * Он не получает алмаз/золото.
                 * В доспехи его не одеваем.
                 */
                return;
            }
        }

        // The variant depends only on the UUID, so the same piglin always gets the same pairing,
        // including after a reload.
        int variant = getArmorVariant(piglin);

        // A tagged piglin that already wears exactly its pairing is left alone, so the per-tick
        // path does not rebuild the stacks on every tick.
        if (alreadyProcessed && alreadyHasCorrectArmor(piglin, variant)) {
            return;
        }

        // Clearing first leaves armor in only the two chosen slots, which is what
        // alreadyHasCorrectArmor checks for. Any pieces the piglin spawned with are discarded.
        clearArmor(piglin);

        // Variants 0 to 2 pair a diamond helmet with one golden piece, and variants 3 and 4 pair a
        // diamond chestplate with one golden piece. The final branch covers 5.
        if (variant == 0) {
            piglin.setItemSlot(
                    EquipmentSlot.HEAD,
                    new ItemStack(Items.DIAMOND_HELMET)
            );

            piglin.setItemSlot(
                    EquipmentSlot.CHEST,
                    new ItemStack(Items.GOLDEN_CHESTPLATE)
            );
        } else if (variant == 1) {
            piglin.setItemSlot(
                    EquipmentSlot.HEAD,
                    new ItemStack(Items.DIAMOND_HELMET)
            );

            piglin.setItemSlot(
                    EquipmentSlot.LEGS,
                    new ItemStack(Items.GOLDEN_LEGGINGS)
            );
        } else if (variant == 2) {
            piglin.setItemSlot(
                    EquipmentSlot.HEAD,
                    new ItemStack(Items.DIAMOND_HELMET)
            );

            piglin.setItemSlot(
                    EquipmentSlot.FEET,
                    new ItemStack(Items.GOLDEN_BOOTS)
            );
        } else if (variant == 3) {
            piglin.setItemSlot(
                    EquipmentSlot.CHEST,
                    new ItemStack(Items.DIAMOND_CHESTPLATE)
            );

            piglin.setItemSlot(
                    EquipmentSlot.LEGS,
                    new ItemStack(Items.GOLDEN_LEGGINGS)
            );
        } else if (variant == 4) {
            piglin.setItemSlot(
                    EquipmentSlot.CHEST,
                    new ItemStack(Items.DIAMOND_CHESTPLATE)
            );

            piglin.setItemSlot(
                    EquipmentSlot.FEET,
                    new ItemStack(Items.GOLDEN_BOOTS)
            );
        } else {
            piglin.setItemSlot(
                    EquipmentSlot.LEGS,
                    new ItemStack(Items.DIAMOND_LEGGINGS)
            );

            piglin.setItemSlot(
                    EquipmentSlot.FEET,
                    new ItemStack(Items.GOLDEN_BOOTS)
            );
        }

        // A drop chance of zero on all four armor slots keeps the given armor from dropping when
        // the piglin dies.
        piglin.setDropChance(EquipmentSlot.HEAD, 0.0F);
        piglin.setDropChance(EquipmentSlot.CHEST, 0.0F);
        piglin.setDropChance(EquipmentSlot.LEGS, 0.0F);
        piglin.setDropChance(EquipmentSlot.FEET, 0.0F);

        // The tag is added only after equipping, so the next tick sees a processed piglin and goes
        // through the correctness check.
        piglin.addTag(PROCESSED_TAG);
    }

    /**
     * True when at least one of the four armor slots holds a non-empty stack. Hand slots are not
     * checked.
     */
    private static boolean hasAnyArmor(Mob piglin) {
        return !piglin.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                || !piglin.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                || !piglin.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                || !piglin.getItemBySlot(EquipmentSlot.FEET).isEmpty();
    }

    private static void clearArmor(Mob piglin) {
        piglin.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        piglin.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        piglin.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        piglin.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
    }

    /**
     * floorMod keeps the result in 0..5 even when the hash is negative. For example, a hash of -7
     * gives 5 (diamond leggings and golden boots), where the % operator would give -1.
     */
    private static int getArmorVariant(Mob piglin) {
        return Math.floorMod(piglin.getUUID().hashCode(), 6);
    }

    /**
     * Each case requires the two pairing items in their slots and the other two armor slots to be
     * empty. Any extra armor piece therefore also counts as wrong and triggers a rebuild.
     */
    private static boolean alreadyHasCorrectArmor(Mob piglin, int variant) {
        if (variant == 0) {
            return piglin.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET)
                    && piglin.getItemBySlot(EquipmentSlot.CHEST).is(Items.GOLDEN_CHESTPLATE)
                    && piglin.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.FEET).isEmpty();
        }

        if (variant == 1) {
            return piglin.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET)
                    && piglin.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.LEGS).is(Items.GOLDEN_LEGGINGS)
                    && piglin.getItemBySlot(EquipmentSlot.FEET).isEmpty();
        }

        if (variant == 2) {
            return piglin.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET)
                    && piglin.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.FEET).is(Items.GOLDEN_BOOTS);
        }

        if (variant == 3) {
            return piglin.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE)
                    && piglin.getItemBySlot(EquipmentSlot.LEGS).is(Items.GOLDEN_LEGGINGS)
                    && piglin.getItemBySlot(EquipmentSlot.FEET).isEmpty();
        }

        if (variant == 4) {
            return piglin.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE)
                    && piglin.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                    && piglin.getItemBySlot(EquipmentSlot.FEET).is(Items.GOLDEN_BOOTS);
        }

        // Covers variant 5 and any value outside 0..4.
        return piglin.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                && piglin.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                && piglin.getItemBySlot(EquipmentSlot.LEGS).is(Items.DIAMOND_LEGGINGS)
                && piglin.getItemBySlot(EquipmentSlot.FEET).is(Items.GOLDEN_BOOTS);
    }
}
