// Stand-in for Minecraft: an arrow-like projectile with an owner; a hit hurts the entity struck.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Entity {
    private Entity owner;
    private ItemStack pickupItem = ItemStack.EMPTY;

    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity owner, ItemStack pickupItem) {
        this(type, level);
        this.owner = owner;
        this.pickupItem = pickupItem;
        setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
    }

    public Entity getOwner() { return owner; }

    public void setOwner(Entity owner) { this.owner = owner; }

    public ItemStack getPickupItemStackOrigin() { return pickupItem; }

    /** Sets the flight to the given direction at the given speed, spread by inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        double spread = 0.0075D * inaccuracy;
        setDeltaMovement(
                (x / length + (getRandom().nextDouble() - 0.5D) * spread) * velocity,
                (y / length + (getRandom().nextDouble() - 0.5D) * spread) * velocity,
                (z / length + (getRandom().nextDouble() - 0.5D) * spread) * velocity);
    }

    public void onHitEntity(Entity target) {
        if (target instanceof LivingEntity living && level() instanceof ServerLevel level) {
            // Every hit here deals a fixed 2 damage, unlike Minecraft, where arrow damage grows
            // with the arrow's speed.
            living.hurtServer(level, level.damageSources().arrow(this, owner), 2.0F);
        }
    }
}
