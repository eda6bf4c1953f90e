// Stand-in for Minecraft's client: the piglin renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.renderer.entity.state.PiglinRenderState;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;

public class PiglinRenderer extends LivingEntityRenderer<AbstractPiglin, PiglinRenderState, PiglinModel> {
    /**
     * Takes no render context and adds no layers, unlike Minecraft's piglin renderer.
     */
    public PiglinRenderer() {
        super(new PiglinModel());
    }

    @Override
    public PiglinRenderState createRenderState() { return new PiglinRenderState(); }

    @Override
    public void extractRenderState(AbstractPiglin piglin, PiglinRenderState state, float partialTick) {
        super.extractRenderState(piglin, state, partialTick);
    }
}
