package com.example.examplemod.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla custom head layer on players wearing a head item
 * that is not a skull (such as a carved pumpkin).
 */
@Mixin(CustomHeadLayer.class)
public class CarvedPumpkinHeadMixin {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void pigfear$hideVanillaCarvedPumpkinOnPlayerHead(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            LivingEntityRenderState renderState,
            float yRot,
            float xRot,
            CallbackInfo ci) {
        // Non-player entities, such as mobs wearing a pumpkin, keep the vanilla head layer.
        if (!(renderState instanceof PlayerRenderState)) {
            return;
        }

        // An empty head slot needs no change, so vanilla runs as usual.
        if (renderState.headItem.isEmpty()) {
            return;
        }

        // Cancelling at HEAD skips the whole vanilla method for this player, so nothing from this
        // layer is drawn. Items that have a worn head type still render normally.
        if (renderState.wornHeadType == null) {
            ci.cancel();
        }
    }
}
