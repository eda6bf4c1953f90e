// Stand-in for Minecraft: where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yawSpeed, pitchSpeed);
    }

    /**
     * Speeds are ignored and nothing turns the mob, unlike Minecraft.
     */
    public void setLookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        wanted = new Vec3(x, y, z);
    }
}
