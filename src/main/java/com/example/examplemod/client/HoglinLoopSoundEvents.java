package com.example.examplemod.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear", value = Dist.CLIENT)
public class HoglinLoopSoundEvents {
    /**
     * Each hoglin's loop, keyed by entity id. Each sound's onStop removes its id, so an id has at
     * most one loop at a time.
     */
    private static final Map<Integer, HoglinLoopSound> PLAYING_HOGLINS = new HashMap<>();

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Sounds play only on the client, so server-side joins are ignored.
        if (!event.getLevel().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof Hoglin hoglin)) {
            return;
        }

        int id = hoglin.getId();
        // A loop that the sound engine never started, or stopped itself, no longer counts.
        HoglinLoopSound playing = PLAYING_HOGLINS.get(id);
        if (playing != null && Minecraft.getInstance().getSoundManager().isActive(playing)) {
            return;
        }

        HoglinLoopSound sound = new HoglinLoopSound(hoglin, () -> PLAYING_HOGLINS.remove(id));
        PLAYING_HOGLINS.put(id, sound);
        Minecraft.getInstance().getSoundManager().play(sound);
    }
}
