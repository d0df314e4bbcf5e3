// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Draws nothing; keeps every text drawn so the console can print it. */
public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    private final int width;

    public GuiGraphics(int width) {
        this.width = width;
    }

    public int guiWidth() { return width; }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
