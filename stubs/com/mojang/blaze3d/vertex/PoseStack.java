// Stand-in for Blaze3D: the render transform stack (no transforms are kept here).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
