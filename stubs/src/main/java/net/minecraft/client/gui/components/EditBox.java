// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text field: the value is always cut to the max length, 32 by default. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.literal("");

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) { this.hint = hint; }
    public Component getHint() { return hint; }
    public String getValue() { return value; }
    public void setBordered(boolean bordered) {}
    public void setTextColor(int color) {}

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    /** Typed text goes in at the end, up to the max length. */
    public void insertText(String text) { setValue(value + text); }
}
