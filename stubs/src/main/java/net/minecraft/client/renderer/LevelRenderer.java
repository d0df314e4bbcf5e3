// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** Every box drawn, with its colour and whether depth testing was on, for the console to print. */
    public static final List<Box> BOXES = new ArrayList<>();

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box,
                                     float red, float green, float blue, float alpha) {
        BOXES.add(new Box(box, red, green, blue, alpha, RenderSystem.isDepthTestEnabled()));
    }

    public record Box(AABB box, float red, float green, float blue, float alpha, boolean depthTest) {}
}
