/*
 * Keeps phantoms from burning in daylight by making Mob.isSunBurnTick return false for them at its
 * start. Every other mob gets the vanilla result.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Phantom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class PhantomNoSunBurnMixin {
    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void pigfear$phantomsDoNotBurnInDaylight(CallbackInfoReturnable<Boolean> cir) {
        if (((Mob) (Object) this) instanceof Phantom) {
            cir.setReturnValue(false);
        }
    }
}
