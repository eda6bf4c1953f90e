// Stand-in for Minecraft's client: a piglin's render state.
package net.minecraft.client.renderer.entity.state;

public class PiglinRenderState extends HumanoidRenderState {
}
