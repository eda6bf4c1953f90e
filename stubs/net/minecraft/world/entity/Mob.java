// Stand-in for Minecraft: a mob with goal and target selectors, navigation, a target, drop
// chances and a leash.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private Entity leashHolder;
    private boolean noAi;
    private boolean aggressive;
    private boolean leftHanded;
    private boolean canPickUpLoot = true;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public PathNavigation getNavigation() { return navigation; }

    public LookControl getLookControl() { return lookControl; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public boolean isNoAi() { return noAi; }

    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }

    public void setLeftHanded(boolean leftHanded) { this.leftHanded = leftHanded; }

    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    public boolean canPickUpLoot() { return canPickUpLoot; }

    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public float getDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }

    public boolean canBeLeashed() { return !(this instanceof Enemy); }

    public boolean isLeashed() { return leashHolder != null; }

    public void setLeashedTo(Entity holder) { leashHolder = holder; }

    /**
     * Needs only daylight and sky, unlike Minecraft, which also needs enough light, a random roll
     * and the mob being out of water and rain.
     */
    public boolean isSunBurnTick() {
        return level().isBrightOutside() && level().canSeeSky(blockPosition());
    }

    /** Melee hit: the target takes damage from this mob. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Damage only; Minecraft also applies knockback and enchantment effects.
        return target instanceof LivingEntity living && living.hurtServer(level,
                level.damageSources().mobAttack(this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
    }

    /** Zombies and phantoms burn in daylight. */
    protected boolean isSunSensitive() { return false; }

    @Override
    protected void aiStep() {
        if (isSunSensitive() && isSunBurnTick()) {
            // No helmet check here; in Minecraft a worn helmet takes damage instead of the mob
            // burning.
            igniteForSeconds(8.0F);
        }
        if (!noAi && level() instanceof ServerLevel) {
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
        }
    }
}
