/*
 * Makes every creeper that joins a level flee from pigs, by adding an avoid-entity goal to its
 * goal selector.
 */
package com.example.examplemod;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class PigFearEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // The goal is added to each creeper instance as it joins. Priority 3 puts it ahead of any
        // goal with a larger priority number.
        if (event.getEntity() instanceof Creeper creeper) {
            // Priority 3. MaxDistance 6.0, WalkSpeed 1.0, SprintSpeed 1.2
            creeper.goalSelector.addGoal(3, new AvoidEntityGoal<>(creeper, Pig.class, 6.0F, 1.0D, 1.2D));
        }
    }
}
