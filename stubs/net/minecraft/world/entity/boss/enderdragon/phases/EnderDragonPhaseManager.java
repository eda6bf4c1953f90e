// Stand-in for Minecraft: holds the dragon's current phase and one instance per phase.
package net.minecraft.world.entity.boss.enderdragon.phases;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPhaseManager {
    private final EnderDragon dragon;
    private final Map<EnderDragonPhase<?>, DragonPhaseInstance> instances = new HashMap<>();
    private EnderDragonPhase<?> current = EnderDragonPhase.HOLDING_PATTERN;

    public EnderDragonPhaseManager(EnderDragon dragon) {
        this.dragon = dragon;
    }

    /**
     * Switches without ending the old phase or beginning the new one, unlike Minecraft.
     */
    public void setPhase(EnderDragonPhase<?> phase) { current = phase; }

    public EnderDragonPhase<?> getCurrentPhase() { return current; }

    @SuppressWarnings("unchecked")
    public <T extends DragonPhaseInstance> T getPhase(EnderDragonPhase<T> phase) {
        return (T) instances.computeIfAbsent(phase, p -> p.createInstance(dragon));
    }
}
