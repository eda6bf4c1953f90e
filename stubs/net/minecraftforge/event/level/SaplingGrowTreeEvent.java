// Stand-in for Forge: a sapling is about to grow; cancelling stops the vanilla tree.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public class SaplingGrowTreeEvent implements Cancellable {
    private final LevelAccessor level;
    private final RandomSource randomSource;
    private final BlockPos pos;

    public SaplingGrowTreeEvent(LevelAccessor level, RandomSource randomSource, BlockPos pos) {
        this.level = level;
        this.randomSource = randomSource;
        this.pos = pos;
    }

    public LevelAccessor getLevel() { return level; }

    public RandomSource getRandomSource() { return randomSource; }

    public BlockPos getPos() { return pos; }
}
