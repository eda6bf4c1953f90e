/*
 * Registers two looping sound events, phantom_loop and hoglin_loop, under the pigfear namespace.
 * Each event ID is the resource location that sounds.json must define for the sound to play.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "pigfear");

    /**
     * A variable-range event's hearing distance grows with the volume it is played at, instead of
     * being fixed.
     */
    public static final RegistryObject<SoundEvent> PHANTOM_LOOP = SOUND_EVENTS.register("phantom_loop", 
        () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("pigfear", "phantom_loop")
        ));

    public static final RegistryObject<SoundEvent> HOGLIN_LOOP = SOUND_EVENTS.register("hoglin_loop", 
        () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("pigfear", "hoglin_loop")
        ));
}
