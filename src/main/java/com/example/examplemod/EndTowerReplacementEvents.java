/*
 * Calls CustomEndTowerPlacer.replaceEndTowersAfterEndLoaded once a server player is in the End.
 * The first End tick arms a deadline 100 ticks ahead, and later ticks past it make the call. A
 * false result moves the deadline 200 ticks further on. Both fields are static, so all players
 * share one schedule.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class EndTowerReplacementEvents {
    private static boolean replacedThisGameSession = false;
    /**
     * A value of −1 means the deadline is not yet armed. It is never reset here, so a player
     * re-entering the End after the deadline triggers the call on their first tick.
     */
    private static long replaceAfterTick = -1L;

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        if (level.dimension() != Level.END) {
            return;
        }

        if (replacedThisGameSession) {
            return;
        }

        long gameTime = level.getGameTime();

        if (replaceAfterTick < 0L) {
            // Замена начинается через 5 секунд (100 тиков) после входа в Край.
            replaceAfterTick = gameTime + 100L;
            System.out.println("[PIGFEAR] Игрок вошёл в Край. Замена башен начнётся через 5 секунд.");
            return;
        }

        if (gameTime < replaceAfterTick) {
            return;
        }

        boolean success = CustomEndTowerPlacer.replaceEndTowersAfterEndLoaded(level);

        if (success) {
            replacedThisGameSession = true;
            System.out.println("[PIGFEAR] Башни Края заменены успешно.");
        } else {
            // Если замена не удалась, пробуем снова через 10 секунд.
            replaceAfterTick = gameTime + 200L;
        }
    }
}
