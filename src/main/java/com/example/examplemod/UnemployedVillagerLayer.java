/*
 * Render layer that, for villagers whose profession is NONE, draws the parent villager model a
 * second time with the pigfear unemployed texture. The model is drawn in the pose the parent
 * renderer has already set, so the texture stays aligned with the body.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerProfession;

public class UnemployedVillagerLayer extends RenderLayer<VillagerRenderState, VillagerModel> {

    private static final ResourceLocation UNEMPLOYED_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pigfear", "textures/entity/villager/profession/unemployed.png");

    public UnemployedVillagerLayer(RenderLayerParent<VillagerRenderState, VillagerModel> parent) {
        super(parent);
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            VillagerRenderState state,
            float yRot,
            float xRot
    ) {
        // Without villager data nothing is drawn.
        if (state.villagerData == null) return;
        // Any villager that has a profession keeps only its normal layers.
        if (!state.villagerData.profession().is(VillagerProfession.NONE)) return;

        // Cutout discards transparent texels so the base villager shows through, and no-cull keeps
        // back faces visible.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(
                RenderType.entityCutoutNoCull(UNEMPLOYED_TEXTURE)
        );

        // Uses the entity's packed light, NO_OVERLAY so no hurt flash is applied, and opaque white
        // colour so the texture is not tinted.
        this.getParentModel().renderToBuffer(
                poseStack,
                vertexConsumer,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                0xFFFFFFFF
        );
    }
}
