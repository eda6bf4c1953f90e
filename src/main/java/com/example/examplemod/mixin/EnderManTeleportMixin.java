/*
 * Makes teleport attempts fail while an enderman is leashed. The check returns false at the start
 * of EnderMan.teleport, before it does any work, so unleashed endermen teleport as usual.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnderMan.class)
public class EnderManTeleportMixin {
    @Inject(method = "teleport", at = @At("HEAD"), cancellable = true)
    private void pigfear$noTeleportWhenLeashed(CallbackInfoReturnable<Boolean> cir) {
        EnderMan enderman = (EnderMan) (Object) this;

        if (enderman.isLeashed()) {
            cir.setReturnValue(false);
        }
    }
}
