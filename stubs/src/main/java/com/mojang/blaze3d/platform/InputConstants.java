// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
