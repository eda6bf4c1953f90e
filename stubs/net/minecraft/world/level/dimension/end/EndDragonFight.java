// Stand-in for Minecraft: the End's dragon fight; a dragon's death opens the exit portal.
package net.minecraft.world.level.dimension.end;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class EndDragonFight {
    private final ServerLevel level;

    public EndDragonFight(ServerLevel level) {
        this.level = level;
    }

    public void setDragonKilled(EnderDragon dragon) {
        spawnExitPortal(true);
    }

    private void spawnExitPortal(boolean active) {
        // Only a 3 x 3 portal at height 64 around the origin is set, with no egg, gateway or
        // portal frame.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.setBlock(new BlockPos(x, 64, z), (active ? Blocks.END_PORTAL : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
