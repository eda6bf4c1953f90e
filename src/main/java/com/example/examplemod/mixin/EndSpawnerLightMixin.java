/*
 * Forces SpawnPlacements.checkSpawnRules to return true for spawner spawns in the End. It does
 * this before any vanilla placement rule runs, so light level and every other placement check are
 * skipped. Other spawn reasons and other dimensions keep the vanilla result.
 */
package com.example.examplemod.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnPlacements.class)
public class EndSpawnerLightMixin {
    @Inject(method = "checkSpawnRules", at = @At("HEAD"), cancellable = true)
    private static <T extends Entity> void pigfear$spawnersIgnoreLightInEnd(
            EntityType<T> entityType,
            ServerLevelAccessor level,
            EntitySpawnReason spawnReason,
            BlockPos pos,
            RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        if (spawnReason != EntitySpawnReason.SPAWNER) {
            return;
        }

        // getLevel() resolves the accessor to its server level, and that level's dimension key is
        // compared with END.
        if (level.getLevel().dimension() != Level.END) {
            return;
        }

        // setReturnValue also cancels the original method, so the vanilla rules never run for this
        // case.
        cir.setReturnValue(true);
    }
}
