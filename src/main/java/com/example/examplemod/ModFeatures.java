/*
 * Creates the deferred feature register for the pigfear namespace and adds
 * custom_cherry_tree_feature to it, built with the no-configuration codec. The entry exists only
 * once the register is attached to a mod event bus.
 */
package com.example.examplemod;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "pigfear");

    /**
     * The supplier runs when registration happens, not when this class loads.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> CUSTOM_CHERRY_TREE_FEATURE = FEATURES.register("custom_cherry_tree_feature", 
        () -> new CustomCherryTreeFeature(NoneFeatureConfiguration.CODEC));
}
