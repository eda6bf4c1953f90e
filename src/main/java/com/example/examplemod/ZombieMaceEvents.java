/*
 * Gives each newly created server-side zombie a mace in its main hand and sets that slot's drop
 * chance to 2%. The exact ZOMBIE type check leaves out other zombie types, such as husks and
 * drowned.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class ZombieMaceEvents {

    @SubscribeEvent
    public static void onZombieSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        // A zombie loaded from a saved chunk keeps what it holds.
        if (event.loadedFromDisk()) return;
        if (event.getEntity().getType() != EntityType.ZOMBIE) return;

        // The exact type check ensures this entity is a Zombie.
        Zombie zombie = (Zombie) event.getEntity();

        // Выдаём булаву в основную руку
        zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.MACE));

        // 2% шанс выпадения
        zombie.setDropChance(EquipmentSlot.MAINHAND, 0.02f);
    }
}
