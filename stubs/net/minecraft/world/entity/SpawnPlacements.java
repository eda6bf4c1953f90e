// Stand-in for Minecraft: spawn rules; monsters need darkness.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpawnPlacements {
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Non-monsters always pass, unlike Minecraft's per-type placement rules.
        if (type.getCategory() == MobCategory.MONSTER) {
            return level.getMaxLocalRawBrightness(pos) == 0;
        }
        return true;
    }
}
