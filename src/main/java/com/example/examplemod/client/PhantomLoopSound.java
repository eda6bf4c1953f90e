/*
 * Plays a looping sound at a fixed 0.8 volume that tracks one phantom's position every tick. When
 * the phantom dies or is removed, the sound stops and runs onStop so its owner can discard it.
 * Volume never changes with the player's distance.
 */
package com.example.examplemod.client;

import com.example.examplemod.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Phantom;

public class PhantomLoopSound extends AbstractTickableSoundInstance {
    private final Phantom phantom;
    private final Runnable onStop;

    public PhantomLoopSound(Phantom phantom, Runnable onStop) {
        super(ModSounds.PHANTOM_LOOP.get(), SoundSource.HOSTILE, RandomSource.create());
        this.phantom = phantom;
        this.onStop = onStop;

        this.looping = true;
        this.delay = 0;
        this.volume = 0.8f;
        this.pitch = 1.0f;

        this.x = phantom.getX();
        this.y = phantom.getY();
        this.z = phantom.getZ();
    }

    @Override
    public void tick() {
        if (!phantom.isAlive() || phantom.isRemoved()) {
            stop();
            onStop.run();
            return;
        }

        x = phantom.getX();
        y = phantom.getY();
        z = phantom.getZ();
    }
}
