/*
 * Raises every hoglin's base max health to 80 while keeping the fraction of health it had. The
 * same routine runs when a hoglin joins a level and on every living tick. A tag plus a base-value
 * check make it do nothing once applied, but if anything later resets the base value, the next
 * tick applies it again.
 */
package com.example.examplemod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID)
public class HoglinDoubleHealthEvents {

    private static final String DOUBLE_HEALTH_TAG = "pigfear_hoglin_double_health";
    private static final double HOGLIN_MAX_HEALTH = 80.0D;

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        setupHoglinHealth(event.getEntity());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        setupHoglinHealth(event.getEntity());
    }

    private static void setupHoglinHealth(Entity entity) {
        if (entity.getType() != EntityType.HOGLIN) {
            return;
        }

        if (!(entity instanceof Hoglin hoglin)) {
            return;
        }

        AttributeInstance maxHealthAttribute = hoglin.getAttribute(Attributes.MAX_HEALTH);

        if (maxHealthAttribute == null) {
            return;
        }

        // 已经处理过就不重复处理。
        if (hoglin.getTags().contains(DOUBLE_HEALTH_TAG)
                && maxHealthAttribute.getBaseValue() == HOGLIN_MAX_HEALTH) {
            return;
        }

        // Example: 20 of 40 health is 0.5, which becomes 40 of 80; a base of 0 or less is treated
        // as full health.
        double oldMaxHealth = maxHealthAttribute.getBaseValue();
        float oldHealth = hoglin.getHealth();

        double healthPercent;

        if (oldMaxHealth > 0.0D) {
            healthPercent = oldHealth / oldMaxHealth;
        } else {
            healthPercent = 1.0D;
        }

        maxHealthAttribute.setBaseValue(HOGLIN_MAX_HEALTH);

        // Results below 1 are raised to 1, so the hoglin is left with at least one health point.
        float newHealth = (float) Math.max(1.0D, HOGLIN_MAX_HEALTH * healthPercent);
        hoglin.setHealth(newHealth);

        hoglin.addTag(DOUBLE_HEALTH_TAG);
    }
}
