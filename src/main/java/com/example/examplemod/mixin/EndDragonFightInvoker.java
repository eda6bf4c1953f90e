/*
 * Exposes EndDragonFight's spawnExitPortal so other code can call it directly with its active
 * flag.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.level.dimension.end.EndDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(EndDragonFight.class)
public interface EndDragonFightInvoker {
    @Invoker("spawnExitPortal")
    void pigfear$spawnExitPortal(boolean active);
}
