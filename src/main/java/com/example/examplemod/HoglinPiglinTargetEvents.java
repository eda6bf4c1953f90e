/*
 * Makes an idle hoglin attack the nearest adult piglin that has no other adult piglin within 20
 * blocks of it. On each server tick of a hoglin, the handler first returns early if the hoglin
 * already has a live target, checking both the mob target and the brain's attack memory. Otherwise
 * it queries piglins in a box around the hoglin, keeps the nearest one that passes the filter, and
 * writes it into both target stores. The filter runs a second box query around each candidate, so
 * the cost grows with the number of piglins in the area.
 */
package com.example.examplemod;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class HoglinPiglinTargetEvents {
    
    private static final double SEARCH_RADIUS = 20.0;
    
    @SubscribeEvent
    public static void onHoglinTick(LivingEvent.LivingTickEvent event) {
        // Targeting and brain memory are changed only on the server; the client's copies of
        // entities are skipped.
        if (event.getEntity().level().isClientSide()) return;
        // An exact type match, so the cast below only ever sees hoglins.
        if (event.getEntity().getType() != EntityType.HOGLIN) return;
        
        Hoglin hoglin = (Hoglin) event.getEntity();
        
        LivingEntity currentTarget = hoglin.getTarget();
        // The mob target and the brain's attack memory are stored separately, so both must be
        // checked before the hoglin is treated as idle.
        if (currentTarget != null && currentTarget.isAlive()) {
            return;
        }
        
        Optional<LivingEntity> brainTarget = hoglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
        if (brainTarget.isPresent() && brainTarget.get().isAlive()) {
            return;
        }
        
        Piglin target = findNearestValidPiglin(hoglin);
        if (target != null) {
            forceAttackTarget(hoglin, target);
        }
    }
    
    private static void forceAttackTarget(Hoglin hoglin, Piglin target) {
        // The target is written to both the mob target and the brain's ATTACK_TARGET memory. Any
        // AVOID_TARGET is cleared so the brain does not hold a target to flee at the same time as
        // one to attack.
        hoglin.setTarget(target);
        hoglin.getBrain().eraseMemory(MemoryModuleType.AVOID_TARGET);
        hoglin.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
    }
    
    private static Piglin findNearestValidPiglin(Hoglin hoglin) {
        // inflate grows the box by 20 on every axis, so the search area is a cube around the
        // hoglin, not a sphere.
        AABB area = hoglin.getBoundingBox().inflate(SEARCH_RADIUS);
        
        List<Piglin> piglins = hoglin.level().getEntitiesOfClass(
            Piglin.class,
            area,
            piglin -> piglin.isAlive() && isValidTargetPiglin(piglin)
        );
        
        Piglin nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        
        for (Piglin piglin : piglins) {
            // Squared distance is enough for comparing distances. Because of the strict less-than,
            // a tie keeps the piglin that came first in the list.
            double distance = hoglin.distanceToSqr(piglin);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = piglin;
            }
        }
        
        // Returns null when no piglin passed the filter, and the caller then leaves the hoglin
        // alone.
        return nearest;
    }
    
    private static boolean isValidTargetPiglin(Piglin piglin) {
        if (piglin.isBaby()) {
            return false;
        }
        
        return isOnlyAdultPiglinNearby(piglin);
    }
    
    // The count includes the piglin itself, so 1 means no other adult is nearby.
    private static boolean isOnlyAdultPiglinNearby(Piglin piglin) {
        // The box is centred on the piglin, not the hoglin. For example, two adults standing 10
        // blocks apart each count 2, so neither one is a valid target.
        AABB area = piglin.getBoundingBox().inflate(SEARCH_RADIUS);
        
        List<Piglin> adultPiglins = piglin.level().getEntitiesOfClass(
            Piglin.class,
            area,
            otherPiglin -> otherPiglin.isAlive() && !otherPiglin.isBaby()
        );
        
        return adultPiglins.size() == 1;
    }
}
