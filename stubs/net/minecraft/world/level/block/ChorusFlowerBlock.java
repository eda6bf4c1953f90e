// Stand-in for Minecraft: the chorus flower, which ages from 0 to 5.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ChorusFlowerBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 5);

    public ChorusFlowerBlock() {
        super("chorus_flower", 0);
    }

    @Override
    protected Map<IntegerProperty, Integer> defaultValues() {
        return Map.of(AGE, 0);
    }
}
