/*
 * Doubles each lightning strike on the server: when a bolt joins a ServerLevel, a second bolt is
 * added 3 blocks further along both X and Z at the same height.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class DoubleLightningEvents {
    /**
     * This flag is set while the extra bolt is being added. If that add raises this event for the
     * new bolt, the handler returns early instead of spawning a third.
     */
    private static boolean creatingExtra = false;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LightningBolt lightning)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Не даём дополнительной молнии породить ещё одну.
        if (creatingExtra) return;

        creatingExtra = true;

        LightningBolt second = new LightningBolt(EntityType.LIGHTNING_BOLT, level);

        if (second != null) {
            second.setPos(
                    lightning.getX() + 3.0D,
                    lightning.getY(),
                    lightning.getZ() + 3.0D
            );

            level.addFreshEntity(second);
        }

        creatingExtra = false;
    }
}
