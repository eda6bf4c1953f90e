/*
 * Adds an UnemployedVillagerLayer to the villager renderer when the mod bus fires AddLayers, on
 * the client only, so that layer is rendered with villagers.
 */
package com.example.examplemod;

import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientRenderEvents {

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // The pattern match skips the step when no renderer is registered for villagers or it is
        // not a VillagerRenderer.
        if (event.getEntityRenderer(EntityType.VILLAGER) instanceof VillagerRenderer villagerRenderer) {
            villagerRenderer.addLayer(new UnemployedVillagerLayer(villagerRenderer));
        }
    }
}
