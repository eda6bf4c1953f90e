// Stand-in for Minecraft: a jukebox's entity, a one-slot container for its disc.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity implements Container {
    private ItemStack disc = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public int getContainerSize() { return 1; }

    @Override
    public ItemStack getItem(int slot) { return disc; }

    /**
     * Only the disc is stored; Minecraft also starts or stops the song.
     */
    @Override
    public void setItem(int slot, ItemStack stack) { disc = stack; }
}
