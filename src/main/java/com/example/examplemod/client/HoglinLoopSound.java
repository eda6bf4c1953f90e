/*
 * Plays a looping sound that follows one hoglin and fades out as the local player moves away. Each
 * tick the sound moves to the hoglin's position and derives its volume from the player's distance.
 * When the hoglin dies or is removed, the sound stops and runs onStop so its owner can forget it.
 */
package com.example.examplemod.client;

import com.example.examplemod.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.hoglin.Hoglin;

public class HoglinLoopSound extends AbstractTickableSoundInstance {
    private static final float BASE_VOLUME = 0.35f;
    /**
     * Distance in blocks at which the volume reaches zero.
     */
    private static final double MAX_DISTANCE = 10.0;

    private final Hoglin hoglin;
    private final Runnable onStop;

    public HoglinLoopSound(Hoglin hoglin, Runnable onStop) {
        super(ModSounds.HOGLIN_LOOP.get(), SoundSource.HOSTILE, RandomSource.create());
        this.hoglin = hoglin;
        this.onStop = onStop;

        this.looping = true;

        this.delay = 0;
        this.volume = BASE_VOLUME;
        this.pitch = 1.0f;

        this.x = hoglin.getX();
        this.y = hoglin.getY();
        this.z = hoglin.getZ();
    }

    @Override
    public void tick() {
        if (!hoglin.isAlive() || hoglin.isRemoved()) {
            stop();
            // Runs after stop() so the owner can drop its record of this finished sound.
            onStop.run();
            return;
        }

        x = hoglin.getX();
        y = hoglin.getY();
        z = hoglin.getZ();

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            volume = 0.0f;
            return;
        }

        // Fade linearly with distance, silent beyond MAX_DISTANCE
        double distance = player.distanceTo(hoglin);
        if (distance > MAX_DISTANCE) {
            volume = 0.0f;
            return;
        }

        // Example: at 4 blocks the multiplier is 1 - 4/10 = 0.6, so the volume is 0.35 * 0.6 =
        // 0.21. At 0 blocks it is the full 0.35.
        float distanceMultiplier = (float) (1.0 - (distance / MAX_DISTANCE));
        volume = BASE_VOLUME * distanceMultiplier;
    }
}
