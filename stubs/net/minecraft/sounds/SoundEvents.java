// Stand-in for Minecraft: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent TRIDENT_THROW = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("item.trident.throw"));
}
