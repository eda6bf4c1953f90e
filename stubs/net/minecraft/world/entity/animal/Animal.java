// Stand-in for Minecraft: a breedable animal; breeding posts Forge's baby event.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class Animal extends AgeableMob {
    private boolean inLove;

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean isInLove() { return inLove; }

    public void setInLove(boolean inLove) { this.inLove = inLove; }

    @SuppressWarnings("unchecked")
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Minecraft leaves this to each kind of animal.
        return ((EntityType<? extends AgeableMob>) getType()).create(level);
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (BusGroup.DEFAULT.post(new BabyEntitySpawnEvent(this, partner, child))) {
            return;
        }
        // Parents get no breeding cooldown, stats or experience here, unlike Minecraft.
        child.setBaby(true);
        child.setPos(getX(), getY(), getZ());
        setInLove(false);
        partner.setInLove(false);
        level.addFreshEntity(child);
    }
}
