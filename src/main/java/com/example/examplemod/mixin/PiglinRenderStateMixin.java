/*
 * Adds a boolean pose flag to each PiglinRenderState and exposes it through
 * PiglinRenderStatePigfearAccess. The renderer mixin writes the flag during state extraction, and
 * the model mixin reads it in setupAnim.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.PiglinRenderStatePigfearAccess;

import net.minecraft.client.renderer.entity.state.PiglinRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixin to store custom rendering state (pigstep pose) for PiglinRenderState.
 */
@Mixin(PiglinRenderState.class)
public class PiglinRenderStateMixin implements PiglinRenderStatePigfearAccess {
    @Unique
    private boolean pigfear$pigstepPose;

    @Override
    public void pigfear$setPigstepPose(boolean value) {
        this.pigfear$pigstepPose = value;
    }

    @Override
    public boolean pigfear$isPigstepPose() {
        return this.pigfear$pigstepPose;
    }
}
