// Stand-in for Minecraft: kinds of brain memory.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<LivingEntity> AVOID_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>();
    public static final MemoryModuleType<Vec3> WALK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<Vec3> LOOK_TARGET = new MemoryModuleType<>();
}
