// Stand-in for Minecraft's client: plays a sound only when its namespace's sounds.json defines it,
// ticks tickable sounds until they stop, and can stop them all from outside.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final List<AbstractSoundInstance> playing = new ArrayList<>();

    public void play(AbstractSoundInstance sound) {
        // Each play re-reads the namespace's sounds.json from the classpath and checks only for a
        // top-level key, whereas Minecraft looks the event up in the sound registry loaded from
        // resource packs.
        if (isDefined(sound.getLocation())) {
            playing.add(sound);
        } else {
            System.out.println("Unable to play unknown soundEvent: " + sound.getLocation());
        }
    }

    private static boolean isDefined(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/sounds.json";
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return false;
            }
            JsonObject sounds = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return sounds.has(location.getPath());
        } catch (IOException e) {
            return false;
        }
    }

    public void tick() {
        for (AbstractSoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) {
                    playing.remove(sound);
                }
            }
        }
    }

    public boolean isActive(AbstractSoundInstance sound) { return playing.contains(sound); }

    public void stop() { playing.clear(); }

    public List<AbstractSoundInstance> getPlayingSounds() { return playing; }
}
