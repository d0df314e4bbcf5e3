// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A key and the presses not consumed yet. */
public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean matches(int keyCode) { return key == keyCode; }
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
