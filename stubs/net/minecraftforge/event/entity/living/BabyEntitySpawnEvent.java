// Stand-in for Forge: two parents made a child.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public class BabyEntitySpawnEvent implements Cancellable {
    private final Mob parentA;
    private final Mob parentB;
    /**
     * The child is final here and has no setter, whereas Forge's event lets a listener replace it
     * through setChild.
     */
    private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
    }

    public Mob getParentA() { return parentA; }

    public Mob getParentB() { return parentB; }

    public AgeableMob getChild() { return child; }
}
