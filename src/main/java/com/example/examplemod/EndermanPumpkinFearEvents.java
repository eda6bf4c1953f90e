/*
 * Makes endermen stop targeting, and back away from, players who wear a carved pumpkin on their
 * head. A LivingTickEvent handler drops the target on each tick whenever it is such a player. A
 * priority-0 goal added on level join finds the nearest pumpkin wearer within 12 blocks, clears
 * any target at all while it runs, and repeatedly paths 8 blocks directly away from that player.
 * The goal holds the MOVE, LOOK and TARGET flags, so it blocks lower-priority goals in the same
 * selector that use any of them.
 */
package com.example.examplemod;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID)
public class EndermanPumpkinFearEvents {

    private static final double FEAR_RADIUS = 12.0D;
    private static final double RUN_DISTANCE = 8.0D;
    private static final double RUN_SPEED = 1.35D;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity().getType() != EntityType.ENDERMAN) {
            return;
        }

        EnderMan enderman = (EnderMan) event.getEntity();

        // 优先级 0，比仇恨、物品收藏、本体乱走优先。
        enderman.goalSelector.addGoal(0, new AvoidPumpkinPlayerGoal(enderman));
    }

    /**
     * 每 tick 直接清掉原版仇恨。
     *
     * 戴南瓜时：
     * - 末影水泥不会攻击该玩家。
     * - 也不会因为该玩家视线被锁定。
     */
    @SubscribeEvent
    public static void onEndermanTick(LivingEvent.LivingTickEvent event) {
        // This handler runs for every living entity on every tick, so the side and type checks
        // come first to limit the work to server-side endermen.
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (event.getEntity().getType() != EntityType.ENDERMAN) {
            return;
        }

        EnderMan enderman = (EnderMan) event.getEntity();

        LivingEntity target = enderman.getTarget();

        // Only a target that is a pumpkin-wearing player is cleared; any other target is kept.
        if (target instanceof Player player && isWearingCarvedPumpkin(player)) {
            enderman.setTarget(null);
        }
    }

    private static boolean isWearingCarvedPumpkin(Player player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(Items.CARVED_PUMPKIN);
    }

    /**
     * Same search as the lead-player lookup in the chorus goals, but with a 12-block inflation and
     * the pumpkin check; returns null when no wearer is found.
     */
    private static Player findNearestPumpkinPlayer(EnderMan enderman) {
        AABB area = enderman.getBoundingBox().inflate(FEAR_RADIUS);

        List<Player> players = enderman.level().getEntitiesOfClass(
                Player.class,
                area,
                player -> player.isAlive()
                        && !player.isSpectator()
                        && isWearingCarvedPumpkin(player)
        );

        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Player player : players) {
            double distance = enderman.distanceToSqr(player);

            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }

        return nearest;
    }

    private static class AvoidPumpkinPlayerGoal extends Goal {

        private final EnderMan enderman;
        private Player fearedPlayer;

        public AvoidPumpkinPlayerGoal(EnderMan enderman) {
            this.enderman = enderman;

            // 占用 TARGET Flag，避免 targetGoal 再次尝试把它设回仇恨目标。
            this.setFlags(EnumSet.of(
                    Flag.MOVE,
                    Flag.LOOK,
                    Flag.TARGET
            ));
        }

        @Override
        public boolean canUse() {
            // Rescans each time the selector asks, so a player who puts on a pumpkin is picked up
            // at the next check.
            this.fearedPlayer = findNearestPumpkinPlayer(this.enderman);
            return this.fearedPlayer != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends as soon as the player removes the pumpkin, dies, becomes a spectator or is
            // farther than 12 blocks from the enderman's position.
            return this.fearedPlayer != null
                    && this.fearedPlayer.isAlive()
                    && !this.fearedPlayer.isSpectator()
                    && isWearingCarvedPumpkin(this.fearedPlayer)
                    && this.enderman.distanceToSqr(this.fearedPlayer) <= FEAR_RADIUS * FEAR_RADIUS;
        }

        @Override
        public void start() {
            // 一靠近就直接清仇恨。
            this.enderman.setTarget(null);
            runAway();
        }

        @Override
        public void stop() {
            this.fearedPlayer = null;
            // Stopping navigation cancels the last flee path, so the enderman does not keep
            // running after the threat is gone.
            this.enderman.getNavigation().stop();
        }

        @Override
        public void tick() {
            if (this.fearedPlayer == null) {
                return;
            }

            // 每 tick 强制清仇恨，避免重新进入追击。
            this.enderman.setTarget(null);

            this.enderman.getLookControl().setLookAt(this.fearedPlayer, 30.0F, 30.0F);

            // Re-aims the flee path only when tickCount is a multiple of 5, so it follows the
            // player as they move.
            if (this.enderman.tickCount % 5 == 0) {
                runAway();
            }
        }

        private void runAway() {
            if (this.fearedPlayer == null) {
                return;
            }

            // Only the horizontal direction is used; the destination keeps the enderman's current
            // Y.
            double dx = this.enderman.getX() - this.fearedPlayer.getX();
            double dz = this.enderman.getZ() - this.fearedPlayer.getZ();

            double length = Math.sqrt(dx * dx + dz * dz);

            // When the two stand at almost the same X and Z the direction is undefined, so a
            // random horizontal vector with components in -0.5..0.5 replaces it.
            if (length < 0.001D) {
                dx = this.enderman.getRandom().nextDouble() - 0.5D;
                dz = this.enderman.getRandom().nextDouble() - 0.5D;
                length = Math.sqrt(dx * dx + dz * dz);
            }

            // Example: an enderman at x 10, z 0 and a player at x 7, z 4 give dx 3, dz -4 and
            // length 5, so the target is x 14.8, z -6.4, 8 blocks straight away.
            double targetX = this.enderman.getX() + (dx / length) * RUN_DISTANCE;
            double targetY = this.enderman.getY();
            double targetZ = this.enderman.getZ() + (dz / length) * RUN_DISTANCE;

            this.enderman.getNavigation().moveTo(
                    targetX,
                    targetY,
                    targetZ,
                    RUN_SPEED
            );
        }
    }
}
