// Stand-in for Minecraft: flee from the nearest entity of a class within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDistance;
    private final double walkSpeed;
    private final double sprintSpeed;
    private T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDistance, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDistance = maxDistance;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = null;
        // Candidates need no line of sight here, unlike Minecraft's combat targeting.
        for (T candidate : mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDistance), LivingEntity::isAlive)) {
            if (mob.distanceToSqr(candidate) <= maxDistance * maxDistance
                    && (toAvoid == null || mob.distanceToSqr(candidate) < mob.distanceToSqr(toAvoid))) {
                toAvoid = candidate;
            }
        }
        return toAvoid != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        double dx = mob.getX() - toAvoid.getX();
        double dz = mob.getZ() - toAvoid.getZ();
        double length = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
        // Flees straight out to twice the distance; Minecraft picks a random spot away and gives
        // up if none is found.
        mob.getNavigation().moveTo(mob.getX() + dx / length * maxDistance * 2, mob.getY(), mob.getZ() + dz / length * maxDistance * 2, walkSpeed);
    }

    @Override
    public void stop() {
        toAvoid = null;
    }

    @Override
    public void tick() {
        PathNavigation navigation = mob.getNavigation();
        navigation.setSpeedModifier(toAvoid != null && mob.distanceToSqr(toAvoid) < 49.0D ? sprintSpeed : walkSpeed);
    }
}
