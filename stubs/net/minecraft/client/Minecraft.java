// Stand-in for Minecraft's client: the local player, the sound manager and the entity renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /**
     * Unlike Minecraft, which keeps renderers in its entity render dispatcher, this stub keeps
     * them in a public map.
     */
    public final Map<EntityType<?>, LivingEntityRenderer<?, ?, ?>> entityRenderers = new HashMap<>();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }
}
