/*
 * Makes Mob.canBeLeashed return true for every enderman and leaves other mobs to the vanilla rule.
 * It prints a trace to standard output when the class loads, on every call, and whenever an
 * enderman is allowed.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobLeashMixin {

    static {
        System.out.println("[PIGFEAR] MobLeashMixin loaded");
    }

    @Inject(method = "canBeLeashed", at = @At("HEAD"), cancellable = true)
    private void pigfear$allowEndermanLeash(CallbackInfoReturnable<Boolean> cir) {
        System.out.println("[PIGFEAR] canBeLeashed called for: " + this.getClass().getName());
        // The cast through Object lets the mixin test the runtime type of the target mob.
        if ((Mob) (Object) this instanceof EnderMan) {
            System.out.println("[PIGFEAR] Enderman leash allowed");
            cir.setReturnValue(true);
        }
    }

}
