/*
 * Sorts sheep by the wool color they had when the server first saw them, and applies different
 * damage and behavior rules to each group. The first color is stored in the sheep's persistent
 * data, and every rule reads that stored color, so dyeing a sheep later does not change its group.
 * Gray, brown and black count as dark; white, light gray and pink count as light; any other color
 * counts as neither. Lambs born to one light parent and one dark parent get a lasting mixed flag.
 * Dark sheep and mixed lambs chase and hit nearby light sheep and players, players can hurt only
 * those two groups, and sheep named jeb or jeb_ stand still and can be hurt only by a player
 * holding stone.
 */
package com.example.examplemod;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pigfear")
public class SheepColorRulesEvents {

    /**
     * Key in the sheep's persistent data that holds the serialized name of its first known color.
     */
    private static final String KEY_ORIGINAL_COLOR = "pigfear_original_sheep_color";
    /**
     * Boolean set on lambs with one light and one dark parent. Nothing here clears it, so the lamb
     * stays aggressive and can be hurt by players even as an adult.
     */
    private static final String KEY_MIXED_LIGHT_DARK_CHILD =
            "pigfear_mixed_light_dark_child";

    /**
     * Blocks added on every side of the sheep's bounding box when looking for targets.
     */
    private static final double AGGRESSIVE_SHEEP_SEARCH_RADIUS = 10.0D;
    /**
     * Compared in squared form (1.0), so a target must be within one block of the sheep's position
     * to be hit.
     */
    private static final double AGGRESSIVE_SHEEP_ATTACK_DISTANCE = 1.0D;
    private static final float AGGRESSIVE_SHEEP_ATTACK_DAMAGE = 2.0F;

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Persistent data is written only on the server.
        if (event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Sheep sheep) {
            initializeSheepData(sheep);
        }
    }

    /**
     * При размножении помечаем ягнёнка, если один родитель
     * изначально светлый, а другой тёмный.
     */
    @SubscribeEvent
    public static void onBabySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getParentA() instanceof Sheep parentA)) {
            return;
        }

        if (!(event.getParentB() instanceof Sheep parentB)) {
            return;
        }

        if (!(event.getChild() instanceof Sheep child)) {
            return;
        }

        // Both parents and the child are initialized first, so each of them has a stored color.
        // The lamb's stored color is its color at this moment.
        initializeSheepData(parentA);
        initializeSheepData(parentB);
        initializeSheepData(child);

        boolean parentADark = isOriginalDark(parentA);
        boolean parentBDark = isOriginalDark(parentB);

        boolean parentALight = isOriginalLight(parentA);
        boolean parentBLight = isOriginalLight(parentB);

        // Two light parents, two dark parents, or any parent of another color, such as red, give
        // no flag.
        boolean mixedLightDark =
                (parentADark && parentBLight) ||
                (parentALight && parentBDark);

        if (mixedLightDark) {
            child.getPersistentData().putBoolean(KEY_MIXED_LIGHT_DARK_CHILD, true);
        }
    }

    /**
     * Управление уроном по овцам:
     *
     * - тёмных овец и смешанных ягнят игрок может ранить;
     * - остальных овец игрок ранить не может;
     * - овцу jeb/jeb_ ранит только игрок с камнем в руке, любой другой урон отменяется.
     */
    @SubscribeEvent
    public static boolean onSheepDamage(LivingAttackEvent event) {
        // Returning false lets the attack continue and returning true cancels it. Attacks on
        // entities that are not sheep are left alone.
        if (!(event.getEntity() instanceof Sheep sheep)) {
            return false;
        }

        initializeSheepData(sheep);

        Entity attacker = event.getSource().getEntity();

        // Jeb sheep ignore the usual color rules. Only a player with stone in either hand gets
        // through; sources with no player behind them, such as falls, are cancelled.
        if (isJebSheep(sheep)) {
            if (attacker instanceof Player player && isHoldingStone(player)) {
                return false;
            }

            return true;
        }

        // Damage not caused by a player, such as an attack by an aggressive sheep, is let through
        // for every sheep that is not a jeb sheep. This is how dark sheep can hurt light ones.
        if (!(attacker instanceof Player)) {
            return false;
        }

        // A player cannot hurt a light sheep or a sheep of another color; only dark sheep and
        // mixed lambs can be hit.
        if (!canPlayerDamageSheep(sheep)) {
            return true;
        }

        return false;
    }

    /**
     * Тёмные овцы и смешанные ягнята агрессивны:
     * они нападают на светлых овец и игроков поблизости.
     */
    @SubscribeEvent
    public static void onSheepTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof Sheep aggressiveSheep)) {
            return;
        }

        initializeSheepData(aggressiveSheep);

        if (!aggressiveSheep.isAlive()) {
            return;
        }

        // A jeb sheep has its navigation stopped on every tick, which holds it in place.
        if (isJebSheep(aggressiveSheep)) {
            aggressiveSheep.getNavigation().stop();
            return;
        }

        // A sheep in love mode also stops moving and does not attack.
        if (aggressiveSheep.isInLove()) {
            aggressiveSheep.getNavigation().stop();
            return;
        }

        if (!isAggressiveSheep(aggressiveSheep)) {
            return;
        }

        // Target search and movement run only when tickCount is a multiple of 10, for example at
        // ticks 0, 10 and 20. On the ticks in between, whatever path was already set keeps
        // running.
        if (aggressiveSheep.tickCount % 10 != 0) {
            return;
        }

        LivingEntity target = findNearestAggressiveSheepTarget(aggressiveSheep);

        // When no target is left, any chase in progress is stopped.
        if (target == null) {
            aggressiveSheep.getNavigation().stop();
            return;
        }

        aggressiveSheep.getLookControl().setLookAt(target, 30.0F, 30.0F);

        double distanceSqr = aggressiveSheep.distanceToSqr(target);
        double attackDistanceSqr =
                AGGRESSIVE_SHEEP_ATTACK_DISTANCE * AGGRESSIVE_SHEEP_ATTACK_DISTANCE;

        // Within 1 block, the sheep stops and hits once per check, so at most once every 10 ticks.
        // Farther away, it walks toward the target at speed 1.15.
        if (distanceSqr <= attackDistanceSqr) {
            aggressiveSheep.getNavigation().stop();
            aggressiveSheep.swing(InteractionHand.MAIN_HAND);

            damageTargetByAggressiveSheep(aggressiveSheep, target);
        } else {
            aggressiveSheep.getNavigation().moveTo(target, 1.15D);
        }
    }

    private static void damageTargetByAggressiveSheep(Sheep aggressiveSheep, LivingEntity target) {
        // hurtServer needs a ServerLevel, and the damage sources are taken from that level too.
        if (!(aggressiveSheep.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The source is a mob attack by the sheep, so onSheepDamage sees an attacker that is not a
        // player and lets the hit through on light sheep.
        target.hurtServer(
                serverLevel,
                serverLevel.damageSources().mobAttack(aggressiveSheep),
                AGGRESSIVE_SHEEP_ATTACK_DAMAGE
        );
    }

    /**
     * Returns the closest light sheep or eligible player inside the enlarged box, or null when
     * there is none.
     */
    private static LivingEntity findNearestAggressiveSheepTarget(Sheep aggressiveSheep) {
        AABB area = aggressiveSheep.getBoundingBox().inflate(
                AGGRESSIVE_SHEEP_SEARCH_RADIUS
        );

        LivingEntity nearestTarget = null;
        double nearestDistance = Double.MAX_VALUE;

        List<Sheep> sheepList = aggressiveSheep.level().getEntitiesOfClass(
                Sheep.class,
                area,
                otherSheep ->
                        otherSheep != aggressiveSheep &&
                        otherSheep.isAlive() &&
                        shouldAggressiveSheepAttackSheep(otherSheep)
        );

        for (Sheep sheep : sheepList) {
            double distance = aggressiveSheep.distanceToSqr(sheep);

            // Comparing squared distances keeps the same order as comparing real distances.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestTarget = sheep;
            }
        }

        List<Player> players = aggressiveSheep.level().getEntitiesOfClass(
                Player.class,
                area,
                candidatePlayer ->
                        candidatePlayer.isAlive() &&
                        !candidatePlayer.isCreative() &&
                        !candidatePlayer.isSpectator()
        );

        for (Player player : players) {
            double distance = aggressiveSheep.distanceToSqr(player);

            // Players are compared after sheep using a strict less-than, so on an exact tie the
            // sheep found earlier is kept.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestTarget = player;
            }
        }

        return nearestTarget;
    }

    /**
     * Jeb sheep and mixed lambs are never targets, even when their stored color is light.
     */
    private static boolean shouldAggressiveSheepAttackSheep(Sheep target) {
        initializeSheepData(target);

        if (isJebSheep(target)) {
            return false;
        }

        if (isMixedLightDarkChild(target)) {
            return false;
        }

        return isOriginalLight(target);
    }

    private static void initializeSheepData(Sheep sheep) {
        // Writes only when no color has been saved yet, so the first color seen stays fixed. A
        // sheep dyed black later still reads as its first color.
        String savedColor = sheep.getPersistentData().getStringOr(KEY_ORIGINAL_COLOR, "");

        if (savedColor.isEmpty()) {
            sheep.getPersistentData().putString(
                    KEY_ORIGINAL_COLOR,
                    sheep.getColor().getSerializedName()
            );
        }
    }

    private static boolean canPlayerDamageSheep(Sheep sheep) {
        if (isMixedLightDarkChild(sheep)) {
            return true;
        }

        return isOriginalDark(sheep);
    }

    private static boolean isAggressiveSheep(Sheep sheep) {
        if (isMixedLightDarkChild(sheep)) {
            return true;
        }

        return isOriginalDark(sheep);
    }

    private static boolean isMixedLightDarkChild(Sheep sheep) {
        return sheep.getPersistentData().getBooleanOr(KEY_MIXED_LIGHT_DARK_CHILD, false);
    }

    private static boolean isOriginalDark(Sheep sheep) {
        String color = getOriginalColor(sheep);

        return color.equals("gray")
                || color.equals("brown")
                || color.equals("black");
    }

    private static boolean isOriginalLight(Sheep sheep) {
        String color = getOriginalColor(sheep);

        return color.equals("white")
                || color.equals("light_gray")
                || color.equals("pink");
    }

    /**
     * The fallback to the current color applies only if the key is still missing after
     * initializing.
     */
    private static String getOriginalColor(Sheep sheep) {
        initializeSheepData(sheep);

        return sheep.getPersistentData().getStringOr(
                KEY_ORIGINAL_COLOR,
                sheep.getColor().getSerializedName()
        );
    }

    /**
     * Only a custom name counts, and it is compared after trimming spaces, so " jeb " matches but
     * "Jeb" does not.
     */
    private static boolean isJebSheep(Sheep sheep) {
        if (!sheep.hasCustomName()) {
            return false;
        }

        String name = sheep.getName().getString().trim();

        return name.equals("jeb") || name.equals("jeb_");
    }

    /**
     * Stone in either hand is enough.
     */
    private static boolean isHoldingStone(Player player) {
        return player.getMainHandItem().is(Items.STONE)
                || player.getOffhandItem().is(Items.STONE);
    }
}
