// Stand-in for Minecraft: the dragon's phases.
package net.minecraft.world.entity.boss.enderdragon.phases;

import java.util.function.Function;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPhase<T extends DragonPhaseInstance> {
    /**
     * No fly target here, unlike Minecraft's holding pattern.
     */
    public static final EnderDragonPhase<DragonPhaseInstance> HOLDING_PATTERN = new EnderDragonPhase<>(dragon -> () -> null);
    public static final EnderDragonPhase<DragonChargePlayerPhase> CHARGING_PLAYER = new EnderDragonPhase<>(DragonChargePlayerPhase::new);

    private final Function<EnderDragon, T> factory;

    private EnderDragonPhase(Function<EnderDragon, T> factory) {
        this.factory = factory;
    }

    public T createInstance(EnderDragon dragon) { return factory.apply(dragon); }
}
