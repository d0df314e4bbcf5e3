/*
 * Shows a settings panel with toggles for three WaylinePreferences flags, a render-distance cycle
 * and a done button that returns to the parent screen. Every button changes a static preference,
 * saves it and calls rebuildWidgets, which runs init again; init reloads the preferences first, so
 * the rebuilt labels show what was stored. init and render compute the same panel geometry
 * separately and must be kept in step.
 */
package com.renmelin.wayline.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class WaylineSettingsScreen extends Screen {
    /**
     * The screen reopened by onClose instead of leaving the UI.
     */
    private final Screen parent;

    public WaylineSettingsScreen(Screen parent) {
        super(Component.translatable("screen.wayline.settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        WaylinePreferences.load();
        clearWidgets();
        int panelWidth = Math.min(330, this.width - 24);
        int left = (this.width - panelWidth) / 2;
        // The 230-pixel layout is centred vertically but never placed closer than 8 pixels to the
        // top.
        int top = Math.max(8, (this.height - 230) / 2);
        int buttonWidth = panelWidth - 44;

        addRenderableWidget(toggle(left + 22, top + 48, buttonWidth, "screen.wayline.setting_hud",
                WaylinePreferences.hudEnabled, () -> WaylinePreferences.hudEnabled = !WaylinePreferences.hudEnabled));
        addRenderableWidget(toggle(left + 22, top + 76, buttonWidth, "screen.wayline.setting_labels",
                WaylinePreferences.labelsEnabled, () -> WaylinePreferences.labelsEnabled = !WaylinePreferences.labelsEnabled));
        addRenderableWidget(toggle(left + 22, top + 104, buttonWidth, "screen.wayline.setting_walls",
                WaylinePreferences.throughWalls, () -> WaylinePreferences.throughWalls = !WaylinePreferences.throughWalls));
        addRenderableWidget(Button.builder(Component.translatable("screen.wayline.setting_distance",
                        WaylinePreferences.renderDistance), button -> {
                    // Cycles 64, 96, 128, 192, then back to 64; any other stored value also
                    // restarts at 64.
                    WaylinePreferences.renderDistance = switch (WaylinePreferences.renderDistance) {
                        case 64 -> 96;
                        case 96 -> 128;
                        case 128 -> 192;
                        default -> 64;
                    };
                    WaylinePreferences.save();
                    rebuildWidgets();
                }).bounds(left + 22, top + 132, buttonWidth, 22).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(left + 22, top + 169, buttonWidth, 24).build());
    }

    /**
     * Builds a toggle whose label shows on or off for value; value is captured when the button is
     * built, so the rebuild after the action is what refreshes the label.
     */
    private Button toggle(int x, int y, int width, String key, boolean value, Runnable action) {
        return Button.builder(Component.translatable(key,
                        Component.translatable(value ? "options.on" : "options.off")), button -> {
                    action.run();
                    WaylinePreferences.save();
                    rebuildWidgets();
                }).bounds(x, y, width, 22).build();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int panelWidth = Math.min(330, this.width - 24);
        int left = (this.width - panelWidth) / 2;
        int top = Math.max(8, (this.height - 230) / 2);
        // Same width and top as init; the fills end 211 pixels down, below the done button, which
        // ends at 193.
        graphics.fill(left - 3, top - 3, left + panelWidth + 3, top + 214, 0x60000000);
        graphics.fill(left, top, left + panelWidth, top + 211, 0xF4141C21);
        graphics.fill(left, top, left + 5, top + 211, 0xFF54E6CF);
        graphics.drawString(font, title, left + 22, top + 17, 0xFFF2F4EA, false);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            // Returning to the parent makes its init run again, and its fields, such as the typed
            // route name and scroll, are kept.
            this.minecraft.setScreen(parent);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Not pausing lets the game continue behind the settings, as behind the route screen.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
