package com.example.examplemod.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear", value = Dist.CLIENT)
public class PhantomLoopSoundEvents {
    /**
     * Entity ids of phantoms with a running loop. The sound's onStop removes the id, so repeated
     * join events don't stack loops.
     */
    private static final Set<Integer> PLAYING_PHANTOMS = new HashSet<>();

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof Phantom phantom)) {
            return;
        }

        int id = phantom.getId();
        if (PLAYING_PHANTOMS.contains(id)) {
            return;
        }

        // The id is recorded before playing, so any further join of this id is skipped until the
        // sound stops.
        PLAYING_PHANTOMS.add(id);
        Minecraft.getInstance().getSoundManager().play(
                new PhantomLoopSound(phantom, () -> PLAYING_PHANTOMS.remove(id))
        );
    }
}
