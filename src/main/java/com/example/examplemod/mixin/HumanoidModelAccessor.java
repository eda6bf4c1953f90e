/*
 * Casting a HumanoidModel to this mixin interface reads its private rightArm part.
 * PiglinBrutePigstepPoseMixin uses it to repose the brute's arm.
 */
package com.example.examplemod.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for HumanoidModel to get rightArm ModelPart
 */
@Mixin(HumanoidModel.class)
public interface HumanoidModelAccessor {
    @Accessor("rightArm")
    ModelPart pigfear$getRightArm();
}
