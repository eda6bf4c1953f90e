package com.example.examplemod.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear", value = Dist.CLIENT)
public class PhantomLoopSoundEvents {
    /**
     * Each phantom's loop, keyed by entity id. The sound's onStop removes the id, so repeated join
     * events don't stack loops.
     */
    private static final Map<Integer, PhantomLoopSound> PLAYING_PHANTOMS = new HashMap<>();

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof Phantom phantom)) {
            return;
        }

        int id = phantom.getId();
        // A loop that the sound engine never started, or stopped itself, no longer counts.
        PhantomLoopSound playing = PLAYING_PHANTOMS.get(id);
        if (playing != null && Minecraft.getInstance().getSoundManager().isActive(playing)) {
            return;
        }

        // The id is recorded before playing, so any further join of this id is skipped until the
        // sound stops.
        PhantomLoopSound sound = new PhantomLoopSound(phantom, () -> PLAYING_PHANTOMS.remove(id));
        PLAYING_PHANTOMS.put(id, sound);
        Minecraft.getInstance().getSoundManager().play(sound);
    }
}
