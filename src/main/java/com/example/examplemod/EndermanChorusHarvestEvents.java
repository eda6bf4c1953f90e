/*
 * Adds two AI goals to every enderman that joins a server level. One goal harvests ripe chorus
 * flowers and the other carries the fruit to a nearby player holding a lead. Both goals need such
 * a player within reach of findNearestPlayerHoldingLead, and both read and write the enderman's
 * main-hand slot. The harvest goal fills that slot one fruit at a time and replants the flower,
 * while the give goal drops the whole stack at the player's feet and empties the hand. The give
 * goal has the higher priority and shares the MOVE and LOOK flags, so once fruit is in hand and a
 * lead holder is near, it wins over harvesting.
 */
package com.example.examplemod;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID)
public class EndermanChorusHarvestEvents {

    /**
     * Half-width of the cube scanned for flowers: offsets -18..18 on each axis give 37 × 37 × 37 =
     * 50,653 block lookups per search.
     */
    private static final int SEARCH_RADIUS = 18;
    /**
     * Speed multiplier passed to navigation when walking to a flower; GIVE_MOVE_SPEED plays the
     * same role when approaching the player.
     */
    private static final double MOVE_SPEED = 1.15D;
    /**
     * Compared squared against horizontal distance only, so a flower above or below the enderman
     * counts once it is within 3 blocks in X and Z combined.
     */
    private static final double HARVEST_DISTANCE_XZ = 3.0D;

    /**
     * Added to each side of the enderman's bounding box, vertically too. The give goal's
     * canContinueToUse also uses it as its range from the enderman's position.
     */
    private static final double LEAD_PLAYER_SEARCH_RADIUS = 16.0D;
    /**
     * Compared squared against full 3D distance: the fruit is dropped once the enderman is within
     * 2.3 blocks of the player.
     */
    private static final double GIVE_DISTANCE = 2.3D;
    private static final double GIVE_MOVE_SPEED = 1.2D;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals are attached on the server only, so client copies of the entity get none.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity().getType() != EntityType.ENDERMAN) {
            return;
        }

        EnderMan enderman = (EnderMan) event.getEntity();

        // Lower numbers win in the goal selector, so giving (3) can take over from harvesting (4)
        // when both want to run.
        enderman.goalSelector.addGoal(3, new GiveChorusToLeadPlayerGoal(enderman));
        enderman.goalSelector.addGoal(4, new HarvestRipeChorusGoal(enderman));
    }

    /**
     * Walks to the nearest lead-holding player while the enderman holds chorus fruit, and drops
     * the held stack beside them once within GIVE_DISTANCE.
     */
    private static class GiveChorusToLeadPlayerGoal extends Goal {

        private final EnderMan enderman;
        private Player targetPlayer;
        /**
         * Counts down once per canUse call that gets past the target and hand checks, not once per
         * tick; it is set to 80 after a handoff and to at least 40 on any stop.
         */
        private int cooldown;

        public GiveChorusToLeadPlayerGoal(EnderMan enderman) {
            this.enderman = enderman;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!(this.enderman.level() instanceof ServerLevel)) {
                return false;
            }

            // An enderman that has an attack target never starts a delivery.
            if (this.enderman.getTarget() != null) {
                return false;
            }

            if (!hasChorusFruitInHand()) {
                return false;
            }

            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }

            // Stored so that start, tick and canContinueToUse all act on the same player until the
            // goal stops.
            this.targetPlayer = findNearestPlayerHoldingLead(this.enderman);

            return this.targetPlayer != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Range is measured from the enderman's position while the search used an inflated
            // bounding box, so a player found near a corner of that box can fail this check at
            // once; the goal also ends once dropChorusToPlayer empties the hand.
            return this.targetPlayer != null
                    && this.targetPlayer.isAlive()
                    && !this.targetPlayer.isSpectator()
                    && isHoldingLead(this.targetPlayer)
                    && hasChorusFruitInHand()
                    && this.enderman.distanceToSqr(this.targetPlayer) <= LEAD_PLAYER_SEARCH_RADIUS * LEAD_PLAYER_SEARCH_RADIUS;
        }

        @Override
        public void start() {
            moveToPlayer();
        }

        @Override
        public void stop() {
            this.targetPlayer = null;
            this.enderman.getNavigation().stop();
            // Keeps the 80 set by a successful drop, since stop runs right after it; otherwise it
            // imposes a pause of 40 canUse calls before retrying.
            this.cooldown = Math.max(this.cooldown, 40);
        }

        @Override
        public void tick() {
            if (this.targetPlayer == null) {
                return;
            }

            this.enderman.getLookControl().setLookAt(this.targetPlayer, 30.0F, 30.0F);

            // Re-pathing only when tickCount is a multiple of 10 keeps navigation following a
            // moving player without recomputing a path on every call.
            if (this.enderman.tickCount % 10 == 0) {
                moveToPlayer();
            }

            // Squared distances avoid a square root: 2.3 squared is 5.29.
            if (this.enderman.distanceToSqr(this.targetPlayer) <= GIVE_DISTANCE * GIVE_DISTANCE) {
                dropChorusToPlayer();
            }
        }

        private void moveToPlayer() {
            if (this.targetPlayer == null) {
                return;
            }

            this.enderman.getNavigation().moveTo(
                    this.targetPlayer.getX(),
                    this.targetPlayer.getY(),
                    this.targetPlayer.getZ(),
                    GIVE_MOVE_SPEED
            );
        }

        private boolean hasChorusFruitInHand() {
            return this.enderman.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.CHORUS_FRUIT);
        }

        private void dropChorusToPlayer() {
            if (!(this.enderman.level() instanceof ServerLevel serverLevel)) {
                return;
            }

            if (this.targetPlayer == null) {
                return;
            }

            ItemStack chorus = this.enderman.getItemBySlot(EquipmentSlot.MAINHAND);

            if (!chorus.is(Items.CHORUS_FRUIT)) {
                return;
            }

            // The copy keeps the whole stack, so for example 12 held fruit drop as one entity of
            // 12 before the hand is cleared.
            ItemStack dropStack = chorus.copy();

            ItemEntity drop = new ItemEntity(
                    serverLevel,
                    this.targetPlayer.getX(),
                    this.targetPlayer.getY() + 0.3D,
                    this.targetPlayer.getZ(),
                    dropStack
            );

            serverLevel.addFreshEntity(drop);

            this.enderman.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

            // Clearing the player makes canContinueToUse fail, so the selector stops the goal on
            // its next check.
            this.targetPlayer = null;
            this.cooldown = 80;
            this.enderman.getNavigation().stop();
        }
    }

    /**
     * Walks to the nearest ripe chorus flower, turns it into one fruit in the enderman's hand and
     * puts an age-0 flower back in its place, but only while a lead-holding player is nearby.
     */
    private static class HarvestRipeChorusGoal extends Goal {

        private final EnderMan enderman;
        private BlockPos targetFlowerPos;
        /**
         * Uses the same countdown scheme as the give goal: 60 after a harvest and at least 40
         * after any stop.
         */
        private int cooldown;

        public HarvestRipeChorusGoal(EnderMan enderman) {
            this.enderman = enderman;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!(this.enderman.level() instanceof ServerLevel)) {
                return false;
            }

            if (this.enderman.getTarget() != null) {
                return false;
            }

            // With no lead holder in range there is no delivery target, so harvesting is skipped
            // entirely.
            if (findNearestPlayerHoldingLead(this.enderman) == null) {
                return false;
            }

            // A hand holding anything other than chorus fruit, or a full stack of it, blocks
            // harvesting.
            if (!canHoldMoreChorusFruit()) {
                return false;
            }

            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }

            // The 37-block cube scan runs only after all the cheaper checks pass.
            this.targetFlowerPos = findNearestRipeChorusFlower();

            return this.targetFlowerPos != null;
        }

        @Override
        public boolean canContinueToUse() {
            if (this.targetFlowerPos == null) {
                return false;
            }

            if (this.enderman.getTarget() != null) {
                return false;
            }

            if (findNearestPlayerHoldingLead(this.enderman) == null) {
                return false;
            }

            if (!canHoldMoreChorusFruit()) {
                return false;
            }

            // Rechecked on each call, so a flower that is broken or replaced ends the goal.
            return isRipeChorusFlower(this.targetFlowerPos);
        }

        @Override
        public void start() {
            moveToTarget();
        }

        @Override
        public void stop() {
            this.targetFlowerPos = null;
            this.enderman.getNavigation().stop();
            this.cooldown = Math.max(this.cooldown, 40);
        }

        @Override
        public void tick() {
            if (this.targetFlowerPos == null) {
                return;
            }

            Vec3 lookPos = Vec3.atCenterOf(this.targetFlowerPos);
            this.enderman.getLookControl().setLookAt(lookPos.x, lookPos.y, lookPos.z, 30.0F, 30.0F);

            if (this.enderman.tickCount % 10 == 0) {
                moveToTarget();
            }

            if (isCloseEnoughToHarvest()) {
                harvestTargetFlowerAndReplant();
            }
        }

        private void moveToTarget() {
            if (this.targetFlowerPos == null) {
                return;
            }

            // Targets the flower's column at the enderman's own height; vertical position does not
            // matter because isCloseEnoughToHarvest ignores Y.
            this.enderman.getNavigation().moveTo(
                    this.targetFlowerPos.getX() + 0.5D,
                    this.enderman.getY(),
                    this.targetFlowerPos.getZ() + 0.5D,
                    MOVE_SPEED
            );
        }

        private boolean isCloseEnoughToHarvest() {
            if (this.targetFlowerPos == null) {
                return false;
            }

            // Example: an enderman at x 10.2, z 4.0 and a flower at block (12, y, 5) give dx -2.3
            // and dz -1.5, a sum of squares of 7.54, which is within 9, so harvesting proceeds.
            double dx = this.enderman.getX() - (this.targetFlowerPos.getX() + 0.5D);
            double dz = this.enderman.getZ() - (this.targetFlowerPos.getZ() + 0.5D);

            double horizontalDistanceSqr = dx * dx + dz * dz;

            return horizontalDistanceSqr <= HARVEST_DISTANCE_XZ * HARVEST_DISTANCE_XZ;
        }

        private void harvestTargetFlowerAndReplant() {
            if (!(this.enderman.level() instanceof ServerLevel serverLevel)) {
                return;
            }

            if (this.targetFlowerPos == null) {
                return;
            }

            // This state, read before any change, supplies the block id passed to the level event
            // below.
            BlockState oldState = serverLevel.getBlockState(this.targetFlowerPos);

            // Re-verified at the moment of harvest, because the flower may have changed since the
            // last canContinueToUse.
            if (!isRipeChorusFlower(this.targetFlowerPos)) {
                return;
            }

            serverLevel.levelEvent(2001, this.targetFlowerPos, Block.getId(oldState));

            // The fruit goes to the hand before the block is replaced; the flower itself never
            // drops as an item here.
            addChorusFruitToEndermanHand();

            // Resetting AGE to 0 takes the block out of isRipeChorusFlower's range of 5 or more
            // until it reaches that age again.
            BlockState newFlower = Blocks.CHORUS_FLOWER
                    .defaultBlockState()
                    .setValue(ChorusFlowerBlock.AGE, 0);

            // UPDATE_ALL updates neighbours and sends the change to clients.
            serverLevel.setBlock(this.targetFlowerPos, newFlower, Block.UPDATE_ALL);

            // Clearing the target ends the goal at the next canContinueToUse, and stop then keeps
            // the 60 cooldown.
            this.targetFlowerPos = null;
            this.cooldown = 60;
            this.enderman.getNavigation().stop();
        }

        private boolean canHoldMoreChorusFruit() {
            ItemStack handItem = this.enderman.getItemBySlot(EquipmentSlot.MAINHAND);

            if (handItem.isEmpty()) {
                return true;
            }

            // Example: 63 fruit still accept one more, while a full stack or any other item
            // returns false.
            return handItem.is(Items.CHORUS_FRUIT)
                    && handItem.getCount() < handItem.getMaxStackSize();
        }

        private void addChorusFruitToEndermanHand() {
            ItemStack handItem = this.enderman.getItemBySlot(EquipmentSlot.MAINHAND);

            if (handItem.isEmpty()) {
                ItemStack fruit = new ItemStack(Items.CHORUS_FRUIT);
                fruit.setCount(1);

                this.enderman.setItemSlot(EquipmentSlot.MAINHAND, fruit);

                // 掉落概率设为 1.0。
                this.enderman.setDropChance(EquipmentSlot.MAINHAND, 1.0F);

                return;
            }

            if (handItem.is(Items.CHORUS_FRUIT)) {
                handItem.grow(1);

                this.enderman.setItemSlot(EquipmentSlot.MAINHAND, handItem);

                // A drop chance of 1.0 makes the held fruit drop on death, whether the slot was
                // just filled or grown.
                this.enderman.setDropChance(EquipmentSlot.MAINHAND, 1.0F);
            }
        }

        private BlockPos findNearestRipeChorusFlower() {
            BlockPos endermanPos = this.enderman.blockPosition();

            BlockPos nearest = null;
            double nearestDistance = Double.MAX_VALUE;

            // The loops run x, then y, then z; with the strict less-than below, ties keep the
            // first position met in that order.
            for (int x = -SEARCH_RADIUS; x <= SEARCH_RADIUS; x++) {
                for (int y = -SEARCH_RADIUS; y <= SEARCH_RADIUS; y++) {
                    for (int z = -SEARCH_RADIUS; z <= SEARCH_RADIUS; z++) {
                        BlockPos checkPos = endermanPos.offset(x, y, z);

                        if (!isRipeChorusFlower(checkPos)) {
                            continue;
                        }

                        // Distance is measured between block positions; for example, a flower at
                        // offset (3, 1, -2) scores 9 + 1 + 4 = 14.
                        double distance = endermanPos.distSqr(checkPos);

                        if (distance < nearestDistance) {
                            nearestDistance = distance;
                            nearest = checkPos.immutable();
                        }
                    }
                }
            }

            return nearest;
        }

        /**
         * Accepts only a chorus flower whose AGE property is present and at least 5; any other
         * block returns false.
         */
        private boolean isRipeChorusFlower(BlockPos pos) {
            BlockState state = this.enderman.level().getBlockState(pos);

            if (!state.is(Blocks.CHORUS_FLOWER)) {
                return false;
            }

            if (!state.hasProperty(ChorusFlowerBlock.AGE)) {
                return false;
            }

            return state.getValue(ChorusFlowerBlock.AGE) >= 5;
        }
    }

    /**
     * Shared by both goals: inflates the enderman's box by 16 on every side, keeps living
     * non-spectator players holding a lead in either hand, and returns the one with the smallest
     * squared distance, or null if there is none.
     */
    private static Player findNearestPlayerHoldingLead(EnderMan enderman) {
        AABB area = enderman.getBoundingBox().inflate(LEAD_PLAYER_SEARCH_RADIUS);

        List<Player> players = enderman.level().getEntitiesOfClass(
                Player.class,
                area,
                player -> player.isAlive()
                        && !player.isSpectator()
                        && isHoldingLead(player)
        );

        Player nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        for (Player player : players) {
            double distance = enderman.distanceToSqr(player);

            // The strict less-than keeps the earlier player in the list when distances are equal.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }

        return nearest;
    }

    private static boolean isHoldingLead(Player player) {
        return player.getMainHandItem().is(Items.LEAD)
                || player.getOffhandItem().is(Items.LEAD);
    }
}
