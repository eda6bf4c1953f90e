/*
 * World-generation feature without configuration that passes its level, origin and random source
 * to CustomCherryTreeEvents.tryPlaceCustomCherryWorldgen and returns that result, so the same
 * chance roll applies here.
 */
package com.example.examplemod;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CustomCherryTreeFeature extends Feature<NoneFeatureConfiguration> {

    public CustomCherryTreeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        return CustomCherryTreeEvents.tryPlaceCustomCherryWorldgen(
                context.level(),
                context.origin(),
                context.random()
        );
    }
}
