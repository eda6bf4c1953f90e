// Stand-in for Minecraft's client: a living entity's render state, with its head item.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SkullBlock;

public class LivingEntityRenderState extends EntityRenderState {
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public ItemStack headItem = ItemStack.EMPTY;
    /** The skull kind worn on the head, or null when the head item is not a skull. */
    public SkullBlock.Type wornHeadType;
}
