/*
 * Mod entry point with id pigfear; its constructor registers ModSounds.SOUND_EVENTS and
 * ModFeatures.FEATURES on the mod bus group the loader passes in.
 */
package com.example.examplemod;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ExampleMod.MODID)
public final class ExampleMod {
    public static final String MODID = "pigfear";

    public ExampleMod(FMLJavaModLoadingContext context) {
        BusGroup modBusGroup = context.getModBusGroup();
        ModSounds.SOUND_EVENTS.register(modBusGroup);
        ModFeatures.FEATURES.register(modBusGroup);
    }
}
