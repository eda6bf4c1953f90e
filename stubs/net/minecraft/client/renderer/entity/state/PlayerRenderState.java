// Stand-in for Minecraft's client: a player's render state.
package net.minecraft.client.renderer.entity.state;

public class PlayerRenderState extends HumanoidRenderState {
}
