package com.example.examplemod.mixin;

import com.example.examplemod.client.PiglinRenderStatePigfearAccess;

import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.PiglinRenderState;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the Piglin Brute PIGSTEP pose by overriding the right arm rotation
 * at the end of PiglinModel.setupAnim(PiglinRenderState).
 *
 * ModelPart rotations are in radians.
 */
@Mixin(PiglinModel.class)
public abstract class PiglinBrutePigstepPoseMixin {

    /**
     * TAIL, so these values replace whatever vanilla setupAnim set on the arm this frame.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/PiglinRenderState;)V", at = @At("TAIL"))
    private void pigfear$pigstepRightArmPose(PiglinRenderState state, CallbackInfo ci) {
        if (state.entityType != EntityType.PIGLIN_BRUTE) {
            return;
        }

        // The flag is written during render state extraction by PiglinRendererPigstepStateMixin.
        if (!((PiglinRenderStatePigfearAccess) state).pigfear$isPigstepPose()) {
            return;
        }

        // Raise only the right arm forward.
        ModelPart rightArm = ((HumanoidModelAccessor) this).pigfear$getRightArm();
        // -110 degrees is about -1.92 radians.
        rightArm.xRot = (float) Math.toRadians(-110.0);
        // Yaw and roll are cleared so vanilla swing or attack rotation cannot tilt the raised arm.
        rightArm.yRot = 0.0F;
        rightArm.zRot = 0.0F;
    }
}
