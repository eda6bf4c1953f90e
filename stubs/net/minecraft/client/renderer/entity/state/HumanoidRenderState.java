// Stand-in for Minecraft's client: a two-armed entity's render state.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
