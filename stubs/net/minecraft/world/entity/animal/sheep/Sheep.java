// Stand-in for Minecraft: a sheep with its wool colour; a lamb takes its first parent's colour.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
        setMaxHealthAndHeal(8.0D);
    }

    public DyeColor getColor() { return color; }

    public void setColor(DyeColor color) { this.color = color; }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        Sheep lamb = EntityType.SHEEP.create(level);
        // Takes this sheep's colour alone; Minecraft mixes both parents' colours.
        lamb.setColor(color);
        return lamb;
    }
}
