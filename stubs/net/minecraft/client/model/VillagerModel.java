// Stand-in for Minecraft's client: the villager model.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;

public class VillagerModel extends EntityModel<VillagerRenderState> {
}
