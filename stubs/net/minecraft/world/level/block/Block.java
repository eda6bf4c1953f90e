// Stand-in for Minecraft: a block type; some carry a block entity or emit light.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    private final String name;
    private final int lightEmission;
    private final BlockState defaultState;

    public Block(String name) {
        this(name, 0);
    }

    public Block(String name, int lightEmission) {
        this.name = name;
        this.lightEmission = lightEmission;
        this.defaultState = new BlockState(this, defaultValues());
    }

    protected Map<IntegerProperty, Integer> defaultValues() {
        return Map.of();
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isAir() { return this == Blocks.AIR; }

    public int getLightEmission() { return lightEmission; }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    public static int getId(BlockState state) {
        // Ids follow the order in which states are first asked for, so they depend on call order,
        // unlike Minecraft, where each state's id is fixed at registration.
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
