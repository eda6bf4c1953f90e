// Stand-in for Minecraft: what the dragon does in one phase.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.phys.Vec3;

public interface DragonPhaseInstance {
    Vec3 getFlyTargetLocation();
}
