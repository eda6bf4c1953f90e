// Stand-in for Minecraft's client: the piglin model.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.PiglinRenderState;

public class PiglinModel extends HumanoidModel<PiglinRenderState> {
    @Override
    public void setupAnim(PiglinRenderState state) {
        super.setupAnim(state);
    }
}
