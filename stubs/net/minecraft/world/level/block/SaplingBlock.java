// Stand-in for Minecraft: a sapling; growing posts Forge's sapling event and, unless denied, grows a plain tree.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.level.SaplingGrowTreeEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class SaplingBlock extends Block {
    private final Block log;

    public SaplingBlock(String name, Block log) {
        super(name);
        this.log = log;
    }

    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        SaplingGrowTreeEvent event = new SaplingGrowTreeEvent(level, random, pos);
        BusGroup.DEFAULT.post(event);
        if (event.getResult() == Result.DENY) {
            return;
        }
        // The tree grows at once as a four-log column with no leaves, skipping Minecraft's sapling
        // stage and tree shapes.
        for (int y = 0; y < 4; y++) {
            level.setBlock(pos.offset(0, y, 0), log.defaultBlockState(), UPDATE_ALL);
        }
    }
}
