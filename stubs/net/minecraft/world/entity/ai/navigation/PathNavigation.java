// Stand-in for Minecraft: walks the mob straight toward a target point at its movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private boolean done = true;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always returns true; Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        speedModifier = speed;
        done = false;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void setSpeedModifier(double speed) { speedModifier = speed; }

    public void stop() { done = true; }

    public boolean isDone() { return done; }

    public BlockPos getTargetPos() { return done ? null : BlockPos.containing(targetX, targetY, targetZ); }

    public void tick() {
        if (done) {
            return;
        }
        double dx = targetX - mob.getX(), dy = targetY - mob.getY(), dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
        if (distance <= step) {
            mob.setPos(targetX, targetY, targetZ);
            done = true;
        } else if (step > 0.0D) {
            // Moves straight through blocks by setting the position, without Minecraft's
            // pathfinding.
            mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
        }
    }
}
