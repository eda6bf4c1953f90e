/*
 * Checks what loading the mod registers, and how endermen behave on a lead. The first test loads
 * the mods through TestWorld and looks up two sound events and one feature under the pigfear
 * namespace in the Forge registries. The second test puts two leads in the player's hand and uses
 * them on an enderman and on a zombie. It then attacks a leashed enderman and a free one to see
 * which of them moves.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest {

    @Test
    void loadingRegistersTheSoundsAndTheFeature() {
        TestWorld.loadMods();

        // Both loop sounds must be present by id, not merely declared in ModSounds.
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(ResourceLocation.fromNamespaceAndPath("pigfear", "phantom_loop")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(ResourceLocation.fromNamespaceAndPath("pigfear", "hoglin_loop")));
        // The feature registered under this id must be an instance of the mod's
        // CustomCherryTreeFeature.
        assertInstanceOf(CustomCherryTreeFeature.class,
                ForgeRegistries.FEATURES.getValue(ResourceLocation.fromNamespaceAndPath("pigfear", "custom_cherry_tree_feature")));
        // The registry holder for the phantom sound must resolve to the same id that was looked up
        // above.
        assertEquals(ResourceLocation.fromNamespaceAndPath("pigfear", "phantom_loop"), ModSounds.PHANTOM_LOOP.get().location());
    }

    @Test
    void endermenTakeALeadAndStayPutWhileLeashed() {
        ServerLevel level = TestWorld.level(Level.OVERWORLD);
        ServerPlayer player = TestWorld.player(level, 0, 64, 0);
        EnderMan leashed = TestWorld.spawn(level, EntityType.ENDERMAN, 2, 64, 0);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, -2, 64, 0);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.LEAD, 2));

        // The stack holds two leads, so if the zombie stays free it is not because the leads ran
        // out. Only the enderman may take a lead.
        player.interactOn(leashed, InteractionHand.MAIN_HAND);
        player.interactOn(zombie, InteractionHand.MAIN_HAND);
        assertTrue(leashed.isLeashed());
        assertFalse(zombie.isLeashed());

        // A hit on the leashed enderman must do damage while leaving it at x 2.0.
        player.attack(leashed);
        assertEquals(2.0, leashed.getX());
        assertTrue(leashed.getHealth() < leashed.getMaxHealth());

        // A free enderman hit the same way must end up away from x 5.0.
        EnderMan free = TestWorld.spawn(level, EntityType.ENDERMAN, 5, 64, 5);
        player.attack(free);
        assertNotEquals(5.0, free.getX());
    }
}
