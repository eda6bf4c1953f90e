// Stand-in for Minecraft's client: what a renderer knows of an entity this frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
}
