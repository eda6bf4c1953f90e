// Stand-in for Minecraft's client: fills a render state from an entity, poses the model and runs
// the layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        implements RenderLayerParent<S, M> {
    private final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    @Override
    public M getModel() { return model; }

    public boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.headItem = entity.getItemBySlot(EquipmentSlot.HEAD);
    }

    /**
     * Unlike Minecraft, this stub draws no model and applies no pose; it poses the model, then
     * runs layers with both angles zero.
     */
    public void render(S state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) {
            layer.render(poseStack, bufferSource, packedLight, state, 0.0F, 0.0F);
        }
    }
}
