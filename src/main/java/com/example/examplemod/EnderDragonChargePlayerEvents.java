/*
 * Makes the ender dragon charge players more often while any end crystal is alive. On each server
 * tick of a living dragon in the End, the handler checks for crystals and then a per-dragon
 * cooldown. It picks the nearest visible player within 100 blocks and, with 85% chance, puts the
 * dragon into its charging phase aimed at that player. Cooldowns live in a static map keyed by
 * dragon UUID.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.DragonChargePlayerPhase;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class EnderDragonChargePlayerEvents {
    private static final double CHARGE_DETECT_RADIUS = 100.0D;

    private static final long CHARGE_COOLDOWN_TICKS = 80L;
    private static final double CHARGE_CHANCE = 0.85D;

    private static final double CRYSTAL_SEARCH_RADIUS = 256.0D;

    /**
     * Stores the game tick before which each dragon may not charge. A missing entry reads as 0, so
     * a new dragon may charge on its first eligible tick.
     */
    private static final Map<UUID, Long> NEXT_CHARGE_TICK = new HashMap<>();

    @SubscribeEvent
    public static void onDragonTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();

        if (entity.getType() != EntityType.ENDER_DRAGON) {
            return;
        }

        if (!(entity instanceof EnderDragon dragon)) {
            return;
        }

        if (!(dragon.level() instanceof ServerLevel level)) {
            return;
        }

        if (level.dimension() != Level.END) {
            return;
        }

        if (dragon.isDeadOrDying()) {
            return;
        }

        if (!hasAliveEndCrystals(level)) {
            // Когда все кристаллы уничтожены, дракон больше не атакует рывком.
            NEXT_CHARGE_TICK.remove(dragon.getUUID());
            return;
        }

        long gameTime = level.getGameTime();
        long nextChargeTick = NEXT_CHARGE_TICK.getOrDefault(dragon.getUUID(), 0L);

        if (gameTime < nextChargeTick) {
            return;
        }

        Player target = findNearestVisiblePlayer(level, dragon, CHARGE_DETECT_RADIUS);

        if (target == null) {
            return;
        }

        // nextDouble is in [0, 1), so about 15% of tries miss. A miss waits 20 ticks and a charge
        // waits 80; for example, a charge at tick 1,000 blocks the next try until tick 1,080.
        if (level.random.nextDouble() > CHARGE_CHANCE) {
            NEXT_CHARGE_TICK.put(dragon.getUUID(), gameTime + 20L);
            return;
        }

        forceDragonChargeAtPlayer(dragon, target);

        NEXT_CHARGE_TICK.put(dragon.getUUID(), gameTime + CHARGE_COOLDOWN_TICKS);
    }

    private static boolean hasAliveEndCrystals(ServerLevel level) {
        // The box covers ±256 blocks around the origin on X and Z and y −64 to 320, so crystals
        // outside it are not counted.
        AABB searchBox = new AABB(
                -CRYSTAL_SEARCH_RADIUS,
                -64.0D,
                -CRYSTAL_SEARCH_RADIUS,
                CRYSTAL_SEARCH_RADIUS,
                320.0D,
                CRYSTAL_SEARCH_RADIUS
        );

        return !level.getEntitiesOfClass(EndCrystal.class, searchBox, Entity::isAlive).isEmpty();
    }

    /**
     * The limit starts at radius² (10,000 for 100) and shrinks to each accepted player's distance,
     * so at equal distances the later player wins. Line of sight is tested only after the distance
     * test.
     */
    private static Player findNearestVisiblePlayer(ServerLevel level, EnderDragon dragon, double radius) {
        Player nearest = null;
        double nearestDistanceSqr = radius * radius;

        for (Player player : level.players()) {
            if (player.isSpectator() || player.isCreative() || !player.isAlive()) {
                continue;
            }

            double distanceSqr = dragon.distanceToSqr(player);

            if (distanceSqr > nearestDistanceSqr) {
                continue;
            }

            if (!dragon.hasLineOfSight(player)) {
                continue;
            }

            nearest = player;
            nearestDistanceSqr = distanceSqr;
        }

        return nearest;
    }

    private static void forceDragonChargeAtPlayer(EnderDragon dragon, Player player) {
        // The phase is switched before the target is stored, so whatever the phase does on start
        // runs first. The aim point is one block above the player's feet.
        dragon.getPhaseManager().setPhase(EnderDragonPhase.CHARGING_PLAYER);

        DragonChargePlayerPhase chargePhase = (DragonChargePlayerPhase) dragon.getPhaseManager()
                .getPhase(EnderDragonPhase.CHARGING_PLAYER);

        Vec3 targetPos = new Vec3(player.getX(), player.getY() + 1.0D, player.getZ());

        chargePhase.setTarget(targetPos);
    }
}
