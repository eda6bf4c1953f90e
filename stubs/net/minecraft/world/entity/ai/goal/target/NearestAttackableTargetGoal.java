// Stand-in for Minecraft: targets the nearest entity of a class that the selector accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    /**
     * Fixed here; Minecraft reads the follow range attribute.
     */
    private static final double FOLLOW_RANGE = 16.0D;

    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final TargetingConditions.Selector selector;
    private LivingEntity target;

    /**
     * mustReach is ignored, unlike Minecraft, which then needs a path.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, TargetingConditions.Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) {
            return false;
        }
        if (!(mob.level() instanceof ServerLevel level)) {
            return false;
        }
        target = null;
        for (T candidate : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(FOLLOW_RANGE), LivingEntity::isAlive)) {
            // Creative and spectator players are not skipped here, unlike Minecraft.
            if (candidate != mob && (selector == null || selector.test(candidate, level))
                    && (!mustSee || mob.hasLineOfSight(candidate))
                    && (target == null || mob.distanceToSqr(candidate) < mob.distanceToSqr(target))) {
                target = candidate;
            }
        }
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() == target && target.isAlive();
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }

    @Override
    public void stop() {
        if (mob.getTarget() == target) {
            mob.setTarget(null);
        }
        target = null;
    }
}
