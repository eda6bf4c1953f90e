// Stand-in for Minecraft's client: draws the item worn on the head.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.ResourceLocation;

public class CustomHeadLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {
    public CustomHeadLayer(RenderLayerParent<S, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, S state, float yRot, float xRot) {
        if (state.headItem.isEmpty()) {
            return;
        }
        String texture = state.wornHeadType != null ? "entity/skull/" + state.wornHeadType : "item/" + state.headItem.getItem();
        // Unlike Minecraft's layer, this stub only asks for a buffer by texture name and draws
        // nothing.
        bufferSource.getBuffer(RenderType.entityCutoutNoCull(ResourceLocation.withDefaultNamespace(texture)));
    }
}
