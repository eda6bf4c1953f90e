/*
 * Makes piglin brutes dance in place while a jukebox playing the Pigstep disc is nearby, and lets
 * a player's hit snap them out of it. Each server tick, a brute either stays normal because a
 * player hit it recently, or scans for a Pigstep jukebox. If it finds one, it freezes its AI,
 * clears its combat memories, moves its axe to the off hand and bobs it up and down. Three static
 * maps keyed by the brute's UUID hold the shared state between the handlers: when the dance ends,
 * when forced-normal mode ends, and the spot the brute bounces from. PIGSTEP_BRUTE_TAG marks a
 * posing brute; the two attack handlers read it.
 */
package com.example.examplemod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class PiglinBrutePigstepEvents {

    /**
     * This is added while a brute is posing and removed on every path that ends the pose.
     */
    public static final String PIGSTEP_BRUTE_TAG = "pigfear_pigstep_brute_pose";

    /**
     * The scan covers a horizontal disc of radius 18 blocks. That is up to 37 by 37 columns, each
     * checked at 17 heights.
     */
    private static final int PIGSTEP_SEARCH_RADIUS = 18;
    private static final int PIGSTEP_SEARCH_Y = 8;
    /**
     * The pose lasts 20 ticks past the last detection, so one missed scan does not end it.
     */
    private static final long PIGSTEP_HOLD_TICKS = 20L;
    /**
     * A player's hit keeps the brute in normal mode for 200 ticks, even while Pigstep is still
     * playing.
     */
    private static final long PLAYER_HIT_NORMAL_TICKS = 200L;
    /**
     * A bounce takes 14 ticks per cycle and rises at most 0.35 blocks.
     */
    private static final double PIGSTEP_BOUNCE_PERIOD_TICKS = 14.0;
    private static final double PIGSTEP_BOUNCE_HEIGHT = 0.35;

    /**
     * This maps UUID to the last game tick at which the pose is still active.
     */
    private static final Map<UUID, Long> PIGSTEP_ACTIVE_UNTIL = new HashMap<>();
    /**
     * This maps UUID to the last game tick at which forced-normal mode holds.
     */
    private static final Map<UUID, Long> FORCE_NORMAL_UNTIL = new HashMap<>();
    /**
     * This maps UUID to the position the bounce offsets are measured from. It is cleared whenever
     * the pose ends, so the next pose takes a fresh position.
     */
    private static final Map<UUID, Vec3> PIGSTEP_BASE_POS = new HashMap<>();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();
        if (entity.getType() != EntityType.PIGLIN_BRUTE) {
            return;
        }

        // Runs on the server only. In single-player the client thread ticks its own copy of the
        // brute, with the same UUID, and must not touch the maps below.
        if (entity.level().isClientSide()) {
            return;
        }

        if (entity instanceof Mob brute) {
            long gameTime = brute.level().getGameTime();
            long normalUntil = FORCE_NORMAL_UNTIL.getOrDefault(brute.getUUID(), 0L);
            // The check is inclusive. A hit at tick 1000 stores 1200, so the brute stays normal
            // through tick 1200, and the entry is removed at tick 1201.
            if (normalUntil >= gameTime) {
                brute.removeTag(PIGSTEP_BRUTE_TAG);
                brute.setNoAi(false);
                putAxeBackInRightHand(brute);
                PIGSTEP_BASE_POS.remove(brute.getUUID());
                return;
            }

            // Once forced-normal mode has expired or was never set, its entry is removed.
            FORCE_NORMAL_UNTIL.remove(brute.getUUID());
            // The jukebox scan runs on every tick of every server-side brute.
            boolean pigstepDetected = isPigstepPlayingNear(brute.level(), brute.getX(), brute.getY(), brute.getZ());

            if (pigstepDetected) {
                PIGSTEP_ACTIVE_UNTIL.put(brute.getUUID(), gameTime + PIGSTEP_HOLD_TICKS);
            }

            // For example, a detection at tick 500 stores 520, so the pose holds through tick 520
            // even if no later scan finds the jukebox.
            boolean pigstepMode = PIGSTEP_ACTIVE_UNTIL.getOrDefault(brute.getUUID(), 0L) >= gameTime;

            if (pigstepMode) {
                brute.addTag(PIGSTEP_BRUTE_TAG);
                putAxeInLeftHand(brute);
                // With AI off, the brute neither moves nor acts by itself. calmBrute and
                // navigation stop then clear whatever goals and paths were already underway.
                brute.setNoAi(true);
                calmBrute(brute);
                brute.getNavigation().stop();
                bounceInPlace(brute, gameTime);
            } else {
                brute.removeTag(PIGSTEP_BRUTE_TAG);
                brute.setNoAi(false);
                putAxeBackInRightHand(brute);
                PIGSTEP_BASE_POS.remove(brute.getUUID());
            }
        }
    }

    @SubscribeEvent
    public static void onBruteHitByPlayer(LivingAttackEvent event) {
        Entity victim = event.getEntity();
        Entity attacker = event.getSource().getEntity();

        if (victim.getType() != EntityType.PIGLIN_BRUTE) {
            return;
        }

        // Only a player's hit on a brute that is posing ends the pose. The stored deadline makes
        // the first branch of onLivingTick keep the brute normal, even though the next scan would
        // still find Pigstep.
        if (victim instanceof Mob brute) {
            if (!(attacker instanceof Player)) {
                return;
            }

            if (!brute.getTags().contains(PIGSTEP_BRUTE_TAG)) {
                return;
            }

            long gameTime = brute.level().getGameTime();
            FORCE_NORMAL_UNTIL.put(brute.getUUID(), gameTime + PLAYER_HIT_NORMAL_TICKS);
            brute.removeTag(PIGSTEP_BRUTE_TAG);
            brute.setNoAi(false);
            putAxeBackInRightHand(brute);
            PIGSTEP_BASE_POS.remove(brute.getUUID());
        }
    }

    // Returning true cancels attacks made by a brute in pigstep pose.
    @SubscribeEvent
    public static boolean onBruteAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().getEntity();
        // Damage with no causing entity, such as falling, cannot come from a brute.
        if (attacker == null) {
            return false;
        }

        if (attacker.getType() != EntityType.PIGLIN_BRUTE) {
            return false;
        }

        return attacker.getTags().contains(PIGSTEP_BRUTE_TAG);
    }

    private static void bounceInPlace(Mob brute, long gameTime) {
        UUID uuid = brute.getUUID();
        // The base is taken on the first posing tick and reused until the pose ends, so repeated
        // setPos calls do not creep upward.
        Vec3 basePos = PIGSTEP_BASE_POS.computeIfAbsent(uuid, ignored -> new Vec3(brute.getX(), brute.getY(), brute.getZ()));
        // For example, at tick 1003, 1003 % 14 = 9, and 9/14 of a full turn gives about 4.04 rad.
        // Its sine is negative, so the offset is 0. At remainder 3 the sine is about 0.975, giving
        // an offset of about 0.34. The brute rises during the first half of each cycle and rests
        // at the base during the second half.
        double angle = ((gameTime % (long) PIGSTEP_BOUNCE_PERIOD_TICKS) / PIGSTEP_BOUNCE_PERIOD_TICKS) * Math.PI * 2.0;
        double offsetY = Math.max(0.0, Math.sin(angle)) * PIGSTEP_BOUNCE_HEIGHT;
        brute.setPos(basePos.x, basePos.y + offsetY, basePos.z);
        // Velocity and fall distance are zeroed so the drops back to the base do not add momentum
        // or build up fall damage.
        brute.setDeltaMovement(0.0, 0.0, 0.0);
        brute.fallDistance = 0.0;
    }

    /**
     * The mob target, aggression and item use are cleared, along with the attack, anger, walk and
     * look memories, so nothing left over drives the brute while it poses.
     */
    private static void calmBrute(Mob brute) {
        brute.setTarget(null);
        brute.setAggressive(false);
        brute.stopUsingItem();

        Brain<?> brain = brute.getBrain();
        brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
        brain.eraseMemory(MemoryModuleType.ANGRY_AT);
        brain.eraseMemory(MemoryModuleType.WALK_TARGET);
        brain.eraseMemory(MemoryModuleType.LOOK_TARGET);
    }

    private static void putAxeInLeftHand(Mob brute) {
        // Both hand-swap methods reset handedness to right-handed, so the off hand is always the
        // left one.
        brute.setLeftHanded(false);

        ItemStack mainHand = brute.getItemBySlot(EquipmentSlot.MAINHAND);
        ItemStack offHand = brute.getItemBySlot(EquipmentSlot.OFFHAND);

        // If the brute is already posed, only the drop chances are set again.
        if (offHand.is(Items.GOLDEN_AXE) && mainHand.isEmpty()) {
            brute.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            brute.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
            return;
        }

        // Whatever item was in either hand is replaced with an empty main hand and a new golden
        // axe in the off hand, not moved between them.
        brute.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        brute.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_AXE));
        // A drop chance of zero keeps the axe from dropping on death.
        brute.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        brute.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
    }

    private static void putAxeBackInRightHand(Mob brute) {
        brute.setLeftHanded(false);

        ItemStack mainHand = brute.getItemBySlot(EquipmentSlot.MAINHAND);
        ItemStack offHand = brute.getItemBySlot(EquipmentSlot.OFFHAND);

        // This mirrors putAxeInLeftHand, leaving a new golden axe in the main hand and an empty
        // off hand.
        if (mainHand.is(Items.GOLDEN_AXE) && offHand.isEmpty()) {
            brute.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
            brute.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
            return;
        }

        brute.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_AXE));
        brute.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        brute.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        brute.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
    }

    public static boolean isPigstepPlayingNear(Level level, double x, double y, double z) {
        // containing floors each coordinate to the block the brute stands in.
        BlockPos center = BlockPos.containing(x, y, z);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int dx = -PIGSTEP_SEARCH_RADIUS; dx <= PIGSTEP_SEARCH_RADIUS; dx++) {
            for (int dz = -PIGSTEP_SEARCH_RADIUS; dz <= PIGSTEP_SEARCH_RADIUS; dz++) {
                // Corners outside the disc are skipped. For example, dx 18 with dz 1 gives 325,
                // which is more than 324.
                if (dx * dx + dz * dz > PIGSTEP_SEARCH_RADIUS * PIGSTEP_SEARCH_RADIUS) {
                    continue;
                }

                for (int dy = -PIGSTEP_SEARCH_Y; dy <= PIGSTEP_SEARCH_Y; dy++) {
                    pos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);

                    // Positions in chunks that are not loaded are skipped, so the scan does not
                    // load them.
                    if (!level.hasChunkAt(pos)) {
                        continue;
                    }

                    // The cheap block-state check comes before any block-entity lookup.
                    if (!level.getBlockState(pos).is(Blocks.JUKEBOX)) {
                        continue;
                    }

                    if (isPigstepJukebox(level, pos)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean isPigstepJukebox(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            return false;
        }

        // Only a definite false from reflection rejects the jukebox. A null result, meaning no
        // such method was found, falls through to the disc checks.
        Boolean playingState = getJukeboxPlayingStateByReflection(blockEntity);
        if (playingState != null && !playingState) {
            return false;
        }

        // If the block entity is a Container, any slot holding Pigstep is enough to match.
        if (blockEntity instanceof Container container) {
            for (int slot = 0; slot < container.getContainerSize(); slot++) {
                ItemStack stack = container.getItem(slot);
                if (stack.is(Items.MUSIC_DISC_PIGSTEP)) {
                    return true;
                }
            }
        }

        // If no container slot matched, the item is read through reflection instead.
        ItemStack reflectedStack = getJukeboxItemByReflection(blockEntity);
        return reflectedStack.is(Items.MUSIC_DISC_PIGSTEP);
    }

    // Returns null when no known playing-state method is available.
    private static Boolean getJukeboxPlayingStateByReflection(BlockEntity blockEntity) {
        // The names are tried in order, and the first one that returns a Boolean decides the
        // result.
        String[] methodNames = {"isPlaying", "isRecordPlaying"};

        for (String methodName : methodNames) {
            try {
                Method method = blockEntity.getClass().getMethod(methodName);
                Object result = method.invoke(blockEntity);
                if (result instanceof Boolean playing) {
                    return playing;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }

        return null;
    }

    private static ItemStack getJukeboxItemByReflection(BlockEntity blockEntity) {
        // The no-argument getters are tried first, in order, and then getItem with slot 0.
        String[] noArgMethodNames = {"getFirstItem", "getTheItem", "getRecordItem"};

        for (String methodName : noArgMethodNames) {
            try {
                Method method = blockEntity.getClass().getMethod(methodName);
                Object result = method.invoke(blockEntity);
                if (result instanceof ItemStack stack) {
                    return stack;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }

        try {
            Method method = blockEntity.getClass().getMethod("getItem", int.class);
            Object result = method.invoke(blockEntity, 0);
            if (result instanceof ItemStack stack) {
                return stack;
            }
        } catch (ReflectiveOperationException ignored) {
        }

        // EMPTY is returned instead of null, so the caller can call is on the result without a
        // null check.
        return ItemStack.EMPTY;
    }
}
