// Stand-in for Minecraft: the dragon's charge at a point near a player.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.phys.Vec3;

public class DragonChargePlayerPhase implements DragonPhaseInstance {
    private Vec3 target;

    public DragonChargePlayerPhase(EnderDragon dragon) {
    }

    public void setTarget(Vec3 target) { this.target = target; }

    @Override
    public Vec3 getFlyTargetLocation() { return target; }
}
