/*
 * Runs after vanilla extraction has filled the render state and adds one flag based on the
 * entity's gear. PiglinBrutePigstepPoseMixin later reads that flag in setupAnim to raise the right
 * arm.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.PiglinRenderStatePigfearAccess;

import net.minecraft.client.renderer.entity.PiglinRenderer;
import net.minecraft.client.renderer.entity.state.PiglinRenderState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sets pigstep pose state on PiglinRenderState during extraction.
 * Condition: Brute + empty main hand + off-hand is GOLDEN_AXE = PIGSTEP pose
 */
@Mixin(PiglinRenderer.class)
public class PiglinRendererPigstepStateMixin {

    /**
     * The flag is written as false as well as true, so it always matches the entity's current
     * equipment and never an earlier extraction. For example, a brute with an empty main hand and
     * a golden axe in its off hand gets true. A brute holding a sword gets false, and so does an
     * ordinary piglin with the same gear as the brute.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/monster/piglin/AbstractPiglin;Lnet/minecraft/client/renderer/entity/state/PiglinRenderState;F)V", at = @At("TAIL"))
    private void pigfear$copyPigstepPoseState(AbstractPiglin entity, PiglinRenderState state, float partialTick,
            CallbackInfo ci) {
        // Condition: Brute + empty main hand + off-hand is GOLDEN_AXE
        boolean pose = entity.getType() == EntityType.PIGLIN_BRUTE
                && entity.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()
                && entity.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.GOLDEN_AXE);

        ((PiglinRenderStatePigfearAccess) state).pigfear$setPigstepPose(pose);
    }
}
