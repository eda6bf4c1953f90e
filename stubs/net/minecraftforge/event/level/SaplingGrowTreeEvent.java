// Stand-in for Forge: a sapling is about to grow; a DENY result stops the vanilla tree.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.util.HasResult;
import net.minecraftforge.common.util.Result;

/**
 * Forge's event also carries the tree feature to place, which a listener can swap; this stub
 * carries only the result.
 */
public class SaplingGrowTreeEvent implements HasResult {
    private final LevelAccessor level;
    private final RandomSource randomSource;
    private final BlockPos pos;
    private Result result = Result.DEFAULT;

    public SaplingGrowTreeEvent(LevelAccessor level, RandomSource randomSource, BlockPos pos) {
        this.level = level;
        this.randomSource = randomSource;
        this.pos = pos;
    }

    public LevelAccessor getLevel() { return level; }

    public RandomSource getRandomSource() { return randomSource; }

    public BlockPos getPos() { return pos; }

    @Override
    public Result getResult() { return result; }

    @Override
    public void setResult(Result result) { this.result = result; }
}
