// Stand-in for Minecraft's client: a villager's render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.npc.VillagerData;

public class VillagerRenderState extends LivingEntityRenderState {
    public VillagerData villagerData;
}
