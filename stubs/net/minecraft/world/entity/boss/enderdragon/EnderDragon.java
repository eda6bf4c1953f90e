// Stand-in for Minecraft: the ender dragon (200 max health); its death tells the level's dragon fight.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPhaseManager phaseManager = new EnderDragonPhaseManager(this);

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        setMaxHealthAndHeal(200.0D);
    }

    public EnderDragonPhaseManager getPhaseManager() { return phaseManager; }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // Reported at once here; Minecraft reports it when the death animation ends.
        if (level() instanceof ServerLevel level && level.getDragonFight() != null) {
            level.getDragonFight().setDragonKilled(this);
        }
    }
}
