// Stand-in for Minecraft's client: a sound being played, with its place and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected double x;
    protected double y;
    protected double z;
    protected boolean looping;
    protected int delay;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.location();
        this.source = source;
        this.random = random;
    }

    public ResourceLocation getLocation() { return location; }

    public float getVolume() { return volume; }

    public double getX() { return x; }

    /**
     * Minecraft's class also has getZ, getPitch, isLooping and getDelay, which this stub leaves
     * out.
     */
    public double getY() { return y; }

}
