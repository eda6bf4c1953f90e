// Stand-in for Minecraft: an enderman, which teleports at random when hurt.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        setMaxHealthAndHeal(40.0D);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt && isAlive()) {
            teleport();
        }
        return hurt;
    }

    protected boolean teleport() {
        // Always succeeds at the same height; Minecraft needs a safe spot and can fail.
        double x = getX() + (getRandom().nextDouble() - 0.5D) * 64.0D;
        double z = getZ() + (getRandom().nextDouble() - 0.5D) * 64.0D;
        teleportTo(x, getY(), z);
        return true;
    }
}
