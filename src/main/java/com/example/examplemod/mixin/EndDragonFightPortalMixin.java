/*
 * Cancels EndDragonFight.spawnExitPortal when it is asked for an active portal and
 * TwoEndDragonsEvents.shouldBlockActiveExitPortal returns true for the fight's level.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.TwoEndDragonsEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.end.EndDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EndDragonFight.class)
public class EndDragonFightPortalMixin {
    /**
     * Mirrors the target's level field so the check knows which level the fight is in.
     */
    @Shadow
    private ServerLevel level;

    @Inject(method = "spawnExitPortal", at = @At("HEAD"), cancellable = true)
    private void pigfear$blockExitPortalUntilTwoDragonsDead(boolean active, CallbackInfo ci) {
        // Calls with active false always run unchanged.
        if (active && TwoEndDragonsEvents.shouldBlockActiveExitPortal(level)) {
            ci.cancel();
        }
    }
}
