// Stand-in for Minecraft's client: a two-armed model; the right arm swings with the walk.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<S extends HumanoidRenderState> extends EntityModel<S> {
    private final ModelPart rightArm = new ModelPart();

    @Override
    public void setupAnim(S state) {
        float swing = (float) Math.cos(state.walkAnimationPos * 0.6662F) * state.walkAnimationSpeed;
        rightArm.xRot = swing;
        rightArm.yRot = 0.0F;
        rightArm.zRot = 0.1F;
    }
}
