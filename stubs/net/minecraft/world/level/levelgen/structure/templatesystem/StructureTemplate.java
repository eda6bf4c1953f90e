// Stand-in for Minecraft: a captured box of blocks that can be placed elsewhere.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    /** Captures every block of the box that starts at origin, air included. */
    public void fillFromWorld(Level level, BlockPos origin, Vec3i size, boolean withEntities) {
        // The withEntities flag is ignored, so no entities are ever captured.
        this.size = size;
        blocks.clear();
        for (int x = 0; x < size.getX(); x++) {
            for (int y = 0; y < size.getY(); y++) {
                for (int z = 0; z < size.getZ(); z++) {
                    blocks.put(new BlockPos(x, y, z), level.getBlockState(origin.offset(x, y, z)));
                }
            }
        }
    }

    public Vec3i getSize() { return size; }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        // The pivot and random play no part here; each kept block goes to the offset plus its
        // position in the box, with no mirror or rotation.
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockState state = entry.getValue();
            if (settings.getProcessors().stream().noneMatch(processor -> processor.ignores(state))) {
                BlockPos local = entry.getKey();
                level.setBlock(offset.offset(local.getX(), local.getY(), local.getZ()), state, flags);
            }
        }
        return true;
    }
}
