// Stand-in for Minecraft: the End spikes' configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

public class SpikeConfiguration implements FeatureConfiguration {
}
