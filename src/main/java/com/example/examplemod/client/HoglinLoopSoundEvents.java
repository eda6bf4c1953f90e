package com.example.examplemod.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear", value = Dist.CLIENT)
public class HoglinLoopSoundEvents {
    /**
     * Entity ids of hoglins with a running loop. Each sound's onStop removes its id, so an id has
     * at most one loop at a time.
     */
    private static final Set<Integer> PLAYING_HOGLINS = new HashSet<>();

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
        if (PLAYING_HOGLINS.contains(id)) {
            return;
        }

        PLAYING_HOGLINS.add(id);
        Minecraft.getInstance().getSoundManager().play(
                new HoglinLoopSound(hoglin, () -> PLAYING_HOGLINS.remove(id))
        );
    }
}
