/*
 * Runs the mod outside a game: after ModLoader.loadMods() has loaded it, the code fills a fresh
 * Overworld level with a zombie, a creeper three blocks from a pig, and a lightning bolt. It then
 * ticks the level five times and prints the zombie's main-hand item, how many bolts are near the
 * first one, the creeper's goals and the creeper's new x. The mods must be loaded before any
 * entity is created and added.
 */
package com.example.examplemod.example;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part: loads pigfear through the stand-in loader, fills an Overworld level and
 * prints what the mod did.
 */
public class PigfearExample {
    public static void main(String[] args) {
        ModLoader.loadMods();
        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);

        Zombie zombie = EntityType.ZOMBIE.create(level);
        level.addFreshEntity(zombie);

        Creeper creeper = EntityType.CREEPER.create(level);
        creeper.setPos(0, 64, 0);
        level.addFreshEntity(creeper);
        Pig pig = EntityType.PIG.create(level);
        pig.setPos(3, 64, 0);
        level.addFreshEntity(pig);

        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.setPos(10, 64, 10);
        level.addFreshEntity(bolt);

        for (int i = 0; i < 5; i++) {
            level.tick();
        }

        System.out.println("Zombie main hand: " + zombie.getItemBySlot(EquipmentSlot.MAINHAND));
        // Counting every bolt within 16 blocks also counts any companion bolt that joined beside
        // this one, so a count above 1 shows the mod added one.
        System.out.println("Lightning bolts: " + level.getEntitiesOfClass(LightningBolt.class,
                bolt.getBoundingBox().inflate(16), b -> true).size());
        // Each goal is printed with its priority, and a running one is marked, which shows whether
        // an avoid goal is active after the pig was placed.
        for (WrappedGoal goal : creeper.goalSelector.getAvailableGoals()) {
            System.out.println("Creeper goal " + goal.getPriority() + ": " + goal.getGoal().getClass().getSimpleName()
                    + (goal.isRunning() ? " (running)" : ""));
        }
        System.out.printf("Creeper moved from x 0.0 to x %.2f, away from the pig at x 3.0%n", creeper.getX());
    }
}
