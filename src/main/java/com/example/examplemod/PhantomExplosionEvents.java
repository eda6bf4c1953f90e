package com.example.examplemod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side: a phantom explodes when it hits a player, or when an arrow a player shot hits it.
 */
@Mod.EventBusSubscriber(modid = "pigfear")
public class PhantomExplosionEvents {

    // Explosion size.
    private static final float EXPLOSION_POWER = 2.5F;

    // Prevent re-entrancy when we call level.explode() (which can trigger more damage events in some cases).
    private static boolean creatingPhantomExplosion = false;

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Skips attack events raised while our own explosion is resolving. The flag is static, so
        // it is shared by every level.
        if (creatingPhantomExplosion) return;
        if (event.getEntity().level().isClientSide()) return;

        // Case 1: a phantom attacks a player
        if (event.getEntity() instanceof Player
                && event.getSource().getEntity() instanceof Phantom phantom) {
            explodePhantom(phantom);
            return;
        }

        // Case 2: an arrow shot by a player hits a phantom
        if (event.getEntity() instanceof Phantom phantom) {
            // Direct entity is the arrow itself. getEntity() would give the shooter.
            Entity direct = event.getSource().getDirectEntity();
            if (direct instanceof AbstractArrow arrow) {
                Entity owner = arrow.getOwner();
                // Arrows from dispensers or from mobs have no player owner and don't trigger an
                // explosion.
                if (owner instanceof Player) {
                    explodePhantom(phantom);
                }
            }
        }
    }

    /**
     * Replaces the phantom with an explosion at its last position, with no source entity.
     */
    private static void explodePhantom(Phantom phantom) {
        // Guard against double explosions if the phantom gets hit multiple times this tick / by multiple things.
        if (!phantom.isAlive()) return;

        Level level = phantom.level();

        // Snapshot position before discarding.
        double x = phantom.getX();
        double y = phantom.getY();
        double z = phantom.getZ();

        creatingPhantomExplosion = true;
        try {
            // Remove first so it can't keep attacking / take more hits.
            phantom.discard();

            // MOB interaction = block damage depends on gamerule (mobGriefing).
            level.explode(null, x, y, z, EXPLOSION_POWER, Level.ExplosionInteraction.MOB);
        } finally {
            // Cleared in finally, so a throw from explode() can't leave every later attack
            // ignored.
            creatingPhantomExplosion = false;
        }
    }
}
