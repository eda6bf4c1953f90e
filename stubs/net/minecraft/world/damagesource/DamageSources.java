// Stand-in for Minecraft: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/**
 * These sources carry no damage type, unlike Minecraft's, only entities.
 */
public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(mob, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(player, player); }

    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return new DamageSource(arrow, owner); }

    public DamageSource generic() { return new DamageSource(null, null); }
}
