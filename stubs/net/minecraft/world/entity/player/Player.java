// Stand-in for Minecraft: a player; attacks hurt the target, and a lead leashes a mob that allows it.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public void attack(Entity target) {
        if (target instanceof LivingEntity living && level() instanceof ServerLevel level) {
            // Always 1 damage; Minecraft uses attack damage, cooldown and critical hits.
            living.hurtServer(level, level.damageSources().playerAttack(this), 1.0F);
        }
    }

    public void interactOn(Entity entity, InteractionHand hand) {
        ItemStack held = getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        if (held.is(Items.LEAD) && entity instanceof Mob mob && !mob.isLeashed() && mob.canBeLeashed()) {
            mob.setLeashedTo(this);
            held.shrink(1);
        }
    }
}
