/*
 * Holds every server-side zoglin in place without turning its AI off. The same freeze runs when
 * the zoglin joins a level and again on every living tick. The repeat means any target, walk goal
 * or look goal its brain sets during a tick is wiped on the next one. It also silences the zoglin,
 * stops its navigation and sets its base movement speed to zero.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class ZoglinFrozenEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only the server-side copy is changed; client copies follow from the server.
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity().getType() != EntityType.ZOGLIN) return;

        // The type check already matched ZOGLIN, so this cast exposes the Mob methods used below.
        if (event.getEntity() instanceof Mob zoglin) {
            freezeZoglin(zoglin);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity().getType() != EntityType.ZOGLIN) return;

        if (event.getEntity() instanceof Mob zoglin) {
            freezeZoglin(zoglin);
        }
    }

    private static void freezeZoglin(Mob zoglin) {
        // Не отключаем AI полностью
        zoglin.setNoAi(false);

        // Без звуков и без цели для атаки
        zoglin.setSilent(true);
        zoglin.setTarget(null);

        zoglin.getNavigation().stop();

        AttributeInstance movementSpeed = zoglin.getAttribute(Attributes.MOVEMENT_SPEED);
        if (movementSpeed != null) {
            // Only the base value is set to zero; modifiers already on the attribute are left as
            // they are.
            movementSpeed.setBaseValue(0.0D);
        }

        // Clearing these brain memories stops the zoglin from re-acquiring an attack, walk or look
        // goal that setTarget and navigation alone would not remove.
        zoglin.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        zoglin.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        zoglin.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
    }
}
