// Stand-in for Minecraft: a living entity with health, equipment, attributes and a brain; its
// tick posts Forge's tick event and its damage posts Forge's attack, death and drops events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    private boolean baby;
    public boolean swinging;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    /** Sets a base max health and fills health to it; used by the stand-in's entity classes. */
    protected void setMaxHealthAndHeal(double maxHealth) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        health = (float) maxHealth;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute is created on first request here; Minecraft returns null for one the
        // entity lacks.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public boolean isBaby() { return baby; }

    public void setBaby(boolean baby) { this.baby = baby; }

    public Brain<?> getBrain() { return brain; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public void swing(InteractionHand hand) { swinging = true; }

    public void stopUsingItem() { }

    /** True when no block stands on the straight line between the two eyes. */
    public boolean hasLineOfSight(Entity other) {
        double dx = other.getX() - getX(), dy = other.getEyeY() - getEyeY(), dz = other.getZ() - getZ();
        // Samples four points per block of distance and treats any non-air block as blocking, even
        // one without a collision shape that Minecraft's ray passes; there is no 128-block range
        // limit.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t);
            if (!level().getBlockState(pos).isAir()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void tick() {
        BusGroup.DEFAULT.post(new LivingEvent.LivingTickEvent(this));
        // Only removal stops the tick; the event's result is ignored, unlike Forge, where
        // cancelling it skips the tick.
        if (isRemoved()) {
            return;
        }
        aiStep();
        super.tick();
    }

    protected void aiStep() { }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (BusGroup.DEFAULT.post(new LivingAttackEvent(this, source))) {
            return false;
        }
        if (isInvulnerable() || isDeadOrDying() || isRemoved()) {
            return false;
        }
        // The full amount comes off here with no armor, absorption or post-hit cooldown, so
        // repeated hits in one tick all land, unlike Minecraft.
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        // The result is ignored, so cancelling the death event doesn't prevent the death as it
        // does in Forge.
        BusGroup.DEFAULT.post(new LivingDeathEvent(this, source));
        // The list starts empty, with no loot table or equipment drops, so only items that
        // listeners add are spawned.
        List<ItemEntity> drops = new ArrayList<>();
        if (!BusGroup.DEFAULT.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(level()::addFreshEntity);
        }
        discard();
    }
}
