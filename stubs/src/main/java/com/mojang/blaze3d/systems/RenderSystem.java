// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package com.mojang.blaze3d.systems;

/** Keeps the blend and depth-test state; nothing is drawn. */
public final class RenderSystem {
    private static boolean blend;
    private static boolean depthTest = true;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static boolean isDepthTestEnabled() { return depthTest; }
}
