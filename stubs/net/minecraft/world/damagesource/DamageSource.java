// Stand-in for Minecraft: where damage comes from (the direct entity and the one behind it).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getDirectEntity, Entity getEntity) {
}
