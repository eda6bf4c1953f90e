/*
 * Gives the End a second, tagged ender dragon and keeps the exit portal closed until both dragons
 * have died. Each server tick of a player in the End first arms a 160-tick delay, then sets every
 * living dragon in the central box to scale 2. Once a dragon exists and the delay has passed, it
 * spawns the tagged dragon, and it refreshes that dragon's purple boss bar. Death events, counted
 * once per UUID, either open the exit portal through the dragon fight or strip active portal
 * blocks near the origin. All state is in static fields shared by every level and never reset by
 * this code.
 */
package com.example.examplemod;

import com.example.examplemod.mixin.EndDragonFightInvoker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class TwoEndDragonsEvents {
    private static final String SECOND_DRAGON_TAG = "pigfear_second_end_dragon";
    private static final double DRAGON_SCALE = 2.0D;
    /**
     * Dragons outside this box, which spans X and Z from -512 to 512 and Y from -64 to 512, are
     * never rescaled, counted or recognised as the second dragon.
     */
    private static final AABB CENTRAL_END_AREA = new AABB(-512.0D, -64.0D, -512.0D, 512.0D, 512.0D, 512.0D);

    private static final ServerBossEvent SECOND_DRAGON_BOSS_BAR = new ServerBossEvent(
            Component.literal("Ender Dragon II"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS
    );

    private static boolean secondDragonSpawnedThisSession = false;
    private static boolean exitPortalAllowed = false;
    /**
     * -1 means the delay is not armed yet; once set, nothing here sets it back.
     */
    private static long spawnSecondDragonAfterTick = -1L;

    // Считаем смерти драконов сами, каждого дракона (по UUID) только один раз.
    private static int killedDragonsThisSession = 0;
    private static final Set<UUID> countedDeadDragons = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.END) return;

        long gameTime = level.getGameTime();
        // Example: a first End player tick at game time 1000 arms the spawn for 1160, and that
        // tick does nothing more.
        if (spawnSecondDragonAfterTick < 0L) {
            // Небольшая задержка после первого тика игрока в Энде.
            spawnSecondDragonAfterTick = gameTime + 160L;
            return;
        }

        // The scale is written each tick, so dragons loaded or spawned later are also resized on
        // the next player tick.
        List<EnderDragon> dragons = getAliveDragons(level);

        for (EnderDragon dragon : dragons) {
            makeDragonDoubleSize(dragon);
        }

        EnderDragon secondDragon = findSecondDragon(dragons);
        // A tagged dragon loaded with the world was spawned in an earlier session.
        if (secondDragon != null) {
            secondDragonSpawnedThisSession = true;
        }

        // Если первый дракон уже существует, добавляем второго один раз.
        // Если первый ещё не появился, просто подождём, пока ванильная логика создаст нормального дракона.
        if (!secondDragonSpawnedThisSession && secondDragon == null && !dragons.isEmpty()) {
            if (gameTime >= spawnSecondDragonAfterTick) {
                spawnSecondDragon(level);
                secondDragonSpawnedThisSession = true;
            }
        }

        // Runs every player tick, even before a second dragon exists, so the bar is cleared while
        // none is alive.
        updateSecondDragonBossBar(level);
    }

    @SubscribeEvent
    public static void onDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EnderDragon dragon)) return;
        if (!(dragon.level() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.END) return;

        // Set.add returns false for a UUID already seen, so a repeated death event for one dragon
        // neither raises the count nor redoes the portal logic.
        if (!countedDeadDragons.add(dragon.getUUID())) return;

        killedDragonsThisSession++;

        if (dragon.getTags().contains(SECOND_DRAGON_TAG)) {
            SECOND_DRAGON_BOSS_BAR.removeAllPlayers();
        }

        // The dying dragon is excluded by UUID so it cannot count itself as a surviving dragon.
        int aliveOtherDragons = countAliveDragonsExcept(level, dragon.getUUID());

        // Можно обычно:
        // только один дракон был/остался -> портал можно создать.
        //
        // Нельзя, если это первый убитый дракон, второй ещё не убит,
        // и второй реально существует или ещё не успел заспавниться.
        if (killedDragonsThisSession >= 2 || (aliveOtherDragons <= 0 && secondDragonSpawnedThisSession)) {
            exitPortalAllowed = true;
            spawnExitPortal(level);

            System.out.println("[PIGFEAR] Оба дракона убиты. Портал выхода разрешён.");
        } else {
            exitPortalAllowed = false;
            removeActiveEndPortalBlocks(level);

            System.out.println("[PIGFEAR] Убит первый дракон. Нужно убить второго.");
        }
    }

    /**
     * Outside the End it always returns false; in the End it returns true before any counted death
     * and after any death that did not open the portal.
     */
    public static boolean shouldBlockActiveExitPortal(ServerLevel level) {
        return level.dimension() == Level.END && !exitPortalAllowed;
    }

    private static void spawnSecondDragon(ServerLevel level) {
        EnderDragon secondDragon = new EnderDragon(EntityType.ENDER_DRAGON, level);

        // The tag is set before the entity is added, so the next scan's findSecondDragon
        // recognises it and no further dragon is spawned.
        secondDragon.addTag(SECOND_DRAGON_TAG);

        // Второго дракона ставим над центром острова.
        secondDragon.setPos(0.0D, 110.0D, 0.0D);

        secondDragon.setHealth(secondDragon.getMaxHealth());
        makeDragonDoubleSize(secondDragon);

        level.addFreshEntity(secondDragon);

        System.out.println("[PIGFEAR] Второй дракон Края создан.");
    }

    /**
     * A missing scale attribute is skipped; the comparison avoids rewriting an unchanged base
     * value on every tick.
     */
    private static void makeDragonDoubleSize(EnderDragon dragon) {
        AttributeInstance scaleAttribute = dragon.getAttribute(Attributes.SCALE);

        if (scaleAttribute == null) return;

        if (scaleAttribute.getBaseValue() != DRAGON_SCALE) {
            scaleAttribute.setBaseValue(DRAGON_SCALE);
        }
    }

    private static List<EnderDragon> getAliveDragons(ServerLevel level) {
        return level.getEntitiesOfClass(
                EnderDragon.class,
                CENTRAL_END_AREA,
                Entity::isAlive
        );
    }

    /**
     * Returns the first tagged dragon in list order, or null when none is tagged.
     */
    private static EnderDragon findSecondDragon(List<EnderDragon> dragons) {
        for (EnderDragon dragon : dragons) {
            if (dragon.getTags().contains(SECOND_DRAGON_TAG)) {
                return dragon;
            }
        }

        return null;
    }

    private static int countAliveDragonsExcept(ServerLevel level, UUID ignoredDragonUuid) {
        int count = 0;

        for (EnderDragon dragon : getAliveDragons(level)) {
            if (dragon.getUUID().equals(ignoredDragonUuid)) continue;
            count++;
        }

        return count;
    }

    /**
     * Performs its own entity scan rather than reusing the caller's list.
     */
    private static void updateSecondDragonBossBar(ServerLevel level) {
        List<EnderDragon> dragons = getAliveDragons(level);
        EnderDragon secondDragon = findSecondDragon(dragons);

        if (secondDragon == null || !secondDragon.isAlive()) {
            SECOND_DRAGON_BOSS_BAR.removeAllPlayers();
            return;
        }

        // The ratio is clamped to 0..1, so 100 health out of 200 gives 0.5.
        float progress = secondDragon.getHealth() / secondDragon.getMaxHealth();
        if (progress < 0.0F) progress = 0.0F;
        if (progress > 1.0F) progress = 1.0F;

        SECOND_DRAGON_BOSS_BAR.setProgress(progress);

        // Players in this level are added and all others removed, so the bar follows players who
        // enter or leave the End.
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            if (player.level() == level) {
                SECOND_DRAGON_BOSS_BAR.addPlayer(player);
            } else {
                SECOND_DRAGON_BOSS_BAR.removePlayer(player);
            }
        }
    }

    private static void spawnExitPortal(ServerLevel level) {
        // Without a dragon fight there is nothing to call; the cast requires that fight object to
        // implement EndDragonFightInvoker.
        if (level.getDragonFight() == null) return;

        ((EndDragonFightInvoker) level.getDragonFight()).pigfear$spawnExitPortal(true);
    }

    /**
     * The scan covers X and Z from -10 to 10 and Y from 0 to 100, which is 21 × 21 × 101 = 44,541
     * positions. UPDATE_ALL updates neighbours and notifies clients.
     */
    private static void removeActiveEndPortalBlocks(ServerLevel level) {
        // One mutable position is reused for every checked block; only END_PORTAL blocks are
        // replaced with air, and other blocks are left unchanged.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int y = 0; y <= 100; y++) {
                    pos.set(x, y, z);

                    if (level.getBlockState(pos).is(Blocks.END_PORTAL)) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }
}
