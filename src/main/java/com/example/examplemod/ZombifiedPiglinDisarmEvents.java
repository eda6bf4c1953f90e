/*
 * Keeps zombified piglins holding only a wooden sword, with an empty offhand, no drops from either
 * hand and no loot pickup. The rules are applied when one joins a level and again on every living
 * tick. Neither handler checks the side, so client copies are changed too.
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

// Зомбифицированным пиглинам оставляем только деревянный меч и не даём им ничего подбирать
@Mod.EventBusSubscriber(modid = "pigfear")
public class ZombifiedPiglinDisarmEvents {

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        giveWoodenSwordIfZombifiedPiglin(event.getEntity());
    }
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        giveWoodenSwordIfZombifiedPiglin(event.getEntity());
    }

    private static void giveWoodenSwordIfZombifiedPiglin(Entity entity) {
        if (entity.getType() != EntityType.ZOMBIFIED_PIGLIN) return;
        if (!(entity instanceof Mob mob)) return;

        ItemStack current = mob.getItemBySlot(EquipmentSlot.MAINHAND);
        // An existing wooden sword is kept rather than replaced, so only other items trigger a new
        // stack.
        if (!current.is(Items.WOODEN_SWORD)) {
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.WOODEN_SWORD));
        }

        // The offhand is cleared on every call, so anything placed there is gone by the next tick.
        mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        // Both drop chances are 0, so neither hand's item is dropped on death.
        mob.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        mob.setDropChance(EquipmentSlot.OFFHAND, 0.0f);
        mob.setCanPickUpLoot(false);
    }
}
