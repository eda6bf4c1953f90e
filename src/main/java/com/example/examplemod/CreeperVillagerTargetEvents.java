/*
 * Makes creepers target villagers, but only villagers standing in a group. Each creeper joining a
 * level gets an extra targeting goal limited to grouped villagers. On each living tick, a creeper
 * whose current target is a villager drops it once the group thins out. Both checks share
 * hasVillagerGroup.
 */
package com.example.examplemod;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class CreeperVillagerTargetEvents {

    private static final double GROUP_RADIUS = 6.0D;
    private static final int MIN_VILLAGERS = 3;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Creeper creeper)) return;

        // Priority 3 and a random check interval of 10; the target must be seen but need not be
        // reachable, and candidates pass through the same group test used on tick.
        creeper.targetSelector.addGoal(
                3,
                new NearestAttackableTargetGoal<>(
                        creeper,
                        Villager.class,
                        10,
                        true,
                        false,
                        (target, level) -> target instanceof Villager villager && hasVillagerGroup(villager)
                )
        );
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Creeper creeper)) return;
        if (!(creeper.getTarget() instanceof Villager villager)) return;

        // The goal tests the group only when it picks a target, so this per-tick check clears a
        // villager target whose group has since broken up.
        if (!hasVillagerGroup(villager)) {
            creeper.setTarget(null);
        }
    }

    private static boolean hasVillagerGroup(Villager villager) {
        // Grows the villager's box by 6 blocks on every side. The villager itself lies inside and
        // is counted, so it plus two living neighbours reach MIN_VILLAGERS of 3.
        AABB area = villager.getBoundingBox().inflate(GROUP_RADIUS);

        int count = villager.level().getEntitiesOfClass(
                Villager.class,
                area,
                Villager::isAlive
        ).size();

        return count >= MIN_VILLAGERS;
    }
}
