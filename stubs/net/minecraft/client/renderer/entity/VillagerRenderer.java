// Stand-in for Minecraft's client: the villager renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends LivingEntityRenderer<Villager, VillagerRenderState, VillagerModel> {
    /**
     * Adds no layers; Minecraft's villager renderer adds several.
     */
    public VillagerRenderer() {
        super(new VillagerModel());
    }

    @Override
    public VillagerRenderState createRenderState() { return new VillagerRenderState(); }
}
