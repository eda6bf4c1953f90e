/*
 * Lets an enderman that attacks a player take one item from the player's main hand, and adds that
 * item to the drops when the enderman dies. The stolen item sits in the same main-hand slot the
 * chorus goals use, so a non-chorus item there also stops harvesting and giving.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID)
public class EndermanStealEvents {

    @SubscribeEvent
    public static void onEndermanAttack(LivingAttackEvent event) {
        // The event fires for the attacked entity, so the player is the victim and the enderman
        // must be the source's entity.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!(event.getSource().getEntity() instanceof EnderMan enderman)) {
            return;
        }

        ItemStack playerItem = player.getMainHandItem();

        if (playerItem.isEmpty()) {
            return;
        }

        ItemStack endermanItem = enderman.getItemBySlot(EquipmentSlot.MAINHAND);

        // 已经拿了东西就不再偷。
        if (!endermanItem.isEmpty()) {
            return;
        }

        // Example: a player holding 10 torches keeps 9, and the enderman gets a single copy that
        // keeps the stack's other data.
        ItemStack stolen = playerItem.copy();
        stolen.setCount(1);

        playerItem.shrink(1);

        enderman.setItemSlot(EquipmentSlot.MAINHAND, stolen);
        enderman.setDropChance(EquipmentSlot.MAINHAND, 1.0F);
    }

    @SubscribeEvent
    public static void onEndermanDeath(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof EnderMan enderman)) {
            return;
        }

        ItemStack heldItem = enderman.getItemBySlot(EquipmentSlot.MAINHAND);

        if (heldItem.isEmpty()) {
            return;
        }

        // The full held stack, such as 12 harvested chorus fruit, is added as one drop at the
        // enderman's position.
        ItemEntity drop = new ItemEntity(
                enderman.level(),
                enderman.getX(),
                enderman.getY(),
                enderman.getZ(),
                heldItem.copy()
        );

        event.getDrops().add(drop);

        // 防止死亡后原版继续处理手持物品掉落。
        enderman.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
    }
}
