// Stand-in for Forge: the items a dying entity drops; they go into the level afterwards.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public class LivingDropsEvent extends LivingEvent implements Cancellable {
    private final DamageSource source;
    private final Collection<ItemEntity> drops;

    /**
     * Unlike Forge's event, it carries no recently-hit flag.
     */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops) {
        super(entity);
        this.source = source;
        this.drops = drops;
    }

    public DamageSource getSource() { return source; }

    public Collection<ItemEntity> getDrops() { return drops; }
}
