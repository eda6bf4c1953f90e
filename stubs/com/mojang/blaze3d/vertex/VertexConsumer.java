// Stand-in for Blaze3D: where a model's vertices go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
