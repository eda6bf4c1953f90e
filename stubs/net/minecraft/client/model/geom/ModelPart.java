// Stand-in for Minecraft's client: a model part's rotation in radians.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
}
