// Stand-in for Forge: renderer events on the mod bus; AddLayers hands out the renderers so that
// mods can add layers.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;

public class EntityRenderersEvent {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, LivingEntityRenderer<?, ?, ?>> renderers;

        public AddLayers(Map<EntityType<?>, LivingEntityRenderer<?, ?, ?>> renderers) {
            this.renderers = renderers;
        }

        public LivingEntityRenderer<?, ?, ?> getEntityRenderer(EntityType<?> type) {
            return renderers.get(type);
        }
    }
}
