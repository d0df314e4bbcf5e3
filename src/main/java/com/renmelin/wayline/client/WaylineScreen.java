/*
 * Draws and runs a centred panel for recording, following and managing the routes held in
 * WaylineClientState. rebuildRouteWidgets discards and re-creates every widget from the current
 * state. Each button that changes state calls it afterwards, so labels and markers stay current.
 * render paints the panel, route names and point counts behind those widgets using the same
 * geometry helpers. The scroll offset picks which slice of the route list gets rows, so the row
 * formula top + 136 + row * 32 must match in both methods.
 */
package com.renmelin.wayline.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

public final class WaylineScreen extends Screen {
    private static final int MAX_PANEL_WIDTH = 380;
    private static final int MAX_PANEL_HEIGHT = 286;
    private static final int SCREEN_MARGIN = 12;
    private static final float MAX_SCREEN_WIDTH_RATIO = 0.74F;
    private static final float MAX_SCREEN_HEIGHT_RATIO = 0.82F;

    private static final int TEXT = 0xFFF2F4EA;
    private static final int MUTED = 0xFF91A29E;
    private static final int COPPER = 0xFFD28B57;
    /**
     * Palette entries are plain RGB with no alpha byte; they are compared with selectedColor by
     * value and given full alpha with 0xFF000000 when a route's strip is painted.
     */
    private static final int[] COLORS = {
            0x54E6CF, 0x66B5FF, 0xB58CFF, 0xFFCA63,
            0xFF7F72, 0x9BE36A
    };

    private EditBox nameBox;
    /**
     * Holds an RGB entry from COLORS and outlives rebuilds, so the selected diamond and the colour
     * passed to startRecording survive them.
     */
    private int selectedColor = COLORS[0];
    /**
     * Index of the first route shown; the scroll and delete handlers keep it between 0 and the
     * route count minus visibleRowCount.
     */
    private int scroll;

    public WaylineScreen() {
        super(Component.translatable("screen.wayline.title"));
    }

    /**
     * init runs whenever the screen is shown or resized, including on return from the settings or
     * edit screens, so layout is recomputed rather than cached.
     */
    @Override
    protected void init() {
        rebuildRouteWidgets();
    }

    private void rebuildRouteWidgets() {
        // The name box is replaced on each rebuild, so its text is carried over; on the first
        // build nameBox is still null.
        String preservedName = nameBox == null ? "" : nameBox.getValue();
        clearWidgets();
        int panelWidth = panelWidth();
        int left = panelLeft();
        int top = panelTop();
        // Six palette buttons at 24-pixel steps span 141 pixels, so the last ends 28 pixels inside
        // the panel's right edge.
        int paletteLeft = left + panelWidth - 169;

        addRenderableWidget(Button.builder(Component.literal("\u2699"),
                button -> minecraft.setScreen(new WaylineSettingsScreen(this)))
                .bounds(left + panelWidth - 43, top + 9, 22, 20)
                .build());

        // The name field fills the gap before the palette, e.g. 380 - 199 = 181 pixels on the
        // widest panel, but never less than 52.
        int nameWidth = Math.max(52, paletteLeft - left - 30);
        nameBox = new EditBox(font, left + 22, top + 57, nameWidth, 20,
                Component.translatable("screen.wayline.route_name"));
        nameBox.setHint(Component.translatable("screen.wayline.route_name_hint").withColor(MUTED));
        nameBox.setMaxLength(40);
        nameBox.setBordered(false);
        nameBox.setTextColor(TEXT);
        nameBox.setValue(preservedName);
        addRenderableWidget(nameBox);

        for (int index = 0; index < COLORS.length; index++) {
            int color = COLORS[index];
            // A filled diamond marks the selected colour; choosing another rebuilds so the markers
            // move.
            addRenderableWidget(Button.builder(Component.literal(color == selectedColor ? "\u25c6" : "\u25c7").withColor(color),
                    button -> {
                        selectedColor = color;
                        rebuildRouteWidgets();
                    }).bounds(paletteLeft + index * 24, top + 54, 21, 21).build());
        }

        Component action = WaylineClientState.isRecording()
                ? Component.translatable("screen.wayline.stop")
                : Component.translatable("screen.wayline.start");
        addRenderableWidget(Button.builder(action, button -> {
            if (WaylineClientState.isRecording()) {
                WaylineClientState.stopRecording();
            } else {
                WaylineClientState.startRecording(nameBox.getValue(), selectedColor);
            }
            // Either action closes the screen at once, so no rebuild is needed to flip this
            // button's label.
            onClose();
        }).bounds(left + 22, top + 87, panelWidth - 44, 24).build());

        List<WaylineRoute> routes = WaylineClientState.routes();
        int visibleRows = visibleRowCount();
        // Below 350 pixels the row buttons switch to symbols and narrower widths; render uses the
        // same cut-off for its name column.
        boolean compact = panelWidth < 350;
        int deleteWidth = compact ? 22 : 24;
        int followWidth = compact ? 36 : 54;
        int visibilityWidth = compact ? 30 : 49;
        // Row buttons are laid out right to left from the delete button with 4-pixel gaps, e.g. at
        // full width the visibility button starts 183 pixels left of the panel's right edge.
        int deleteX = left + panelWidth - 46;
        int editX = deleteX - 26;
        int followX = editX - followWidth - 4;
        int visibilityX = followX - visibilityWidth - 4;
        // Only rows from scroll up to scroll + visibleRows get buttons, clipped to the route
        // count.
        int end = Math.min(routes.size(), scroll + visibleRows);
        for (int index = scroll; index < end; index++) {
            WaylineRoute route = routes.get(index);
            int y = top + 136 + (index - scroll) * 32;
            addRenderableWidget(Button.builder(compact
                            ? Component.literal(route.visible ? "\u25c9" : "\u25cb")
                            : Component.translatable(route.visible ? "screen.wayline.hide" : "screen.wayline.show"), button -> {
                                WaylineClientState.toggleVisible(route.id);
                                rebuildRouteWidgets();
                            }).bounds(visibilityX, y, visibilityWidth, 22).build());
            addRenderableWidget(Button.builder(compact
                            ? Component.literal(WaylineClientState.isActive(route.id) ? "\u25a0" : "\u2192")
                            : Component.translatable(WaylineClientState.isActive(route.id)
                                    ? "screen.wayline.stop_following" : "screen.wayline.follow"), button -> {
                                WaylineClientState.toggleActive(route.id);
                                rebuildRouteWidgets();
                            }).bounds(followX, y, followWidth, 22).build());
            addRenderableWidget(Button.builder(Component.literal("\u270e"),
                    button -> minecraft.setScreen(new RouteEditScreen(route.id, this)))
                    .bounds(editX, y, 22, 22).build());
            addRenderableWidget(Button.builder(Component.literal("\u00d7"), button -> {
                WaylineClientState.delete(route.id);
                // The list is now one shorter, so scroll is pulled back to keep the last page
                // filled, e.g. 5 routes shown 4 at a time with scroll 1 become 4 routes with
                // scroll 0.
                scroll = Mth.clamp(scroll, 0, Math.max(0, WaylineClientState.routes().size() - visibleRows));
                rebuildRouteWidgets();
            }).bounds(deleteX, y, deleteWidth, 22).build());
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        int max = Math.max(0, WaylineClientState.routes().size() - visibleRowCount());
        // Each wheel event moves exactly one row, whatever the delta size. Negative deltaY scrolls
        // down the list, positive up, zero (a sideways scroll) not at all; held within 0..max.
        int next = Mth.clamp(scroll + (deltaY < 0 ? 1 : deltaY > 0 ? -1 : 0), 0, max);
        if (next != scroll) {
            scroll = next;
            rebuildRouteWidgets();
        }
        // Wheel events are consumed even when the list is already at either end.
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // U restores the most recently deleted route, unless it is typed in the name box
        if (keyCode == GLFW.GLFW_KEY_U && !nameBox.isFocused() && WaylineClientState.undoDelete()) {
            rebuildRouteWidgets();
            return true;
        }
        // Other keys, including U while the name box has focus, get the default handling, so
        // typing and Escape still work.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int panelWidth = panelWidth();
        int panelHeight = panelHeight();
        int left = panelLeft();
        int top = panelTop();

        // Painted before super.render so widgets draw over it: a translucent shadow, the body, a
        // cyan left stripe, a copper top rule and a dark strip behind the name and palette row.
        graphics.fill(left - 3, top - 3, left + panelWidth + 3,
                top + panelHeight + 3, 0x60000000);
        graphics.fill(left, top, left + panelWidth, top + panelHeight, 0xF4141C21);
        graphics.fill(left, top, left + 5, top + panelHeight, 0xFF54E6CF);
        graphics.fill(left + 5, top, left + panelWidth, top + 3, COPPER);
        graphics.fill(left + 16, top + 47, left + panelWidth - 16, top + 81, 0xFF0B1216);

        String fittedTitle = font.plainSubstrByWidth(title.getString(),
                panelWidth - 44);
        String fittedSubtitle = font.plainSubstrByWidth(
                Component.translatable("screen.wayline.subtitle").getString(), panelWidth - 44);
        graphics.drawString(font, fittedTitle, left + 22, top + 14, TEXT, false);
        graphics.drawString(font, fittedSubtitle, left + 22, top + 29, MUTED, false);
        graphics.drawString(font, Component.translatable("screen.wayline.saved_routes"),
                left + 22, top + 121, COPPER, false);

        List<WaylineRoute> routes = WaylineClientState.routes();
        if (routes.isEmpty()) {
            String emptyText = font.plainSubstrByWidth(
                    Component.translatable("screen.wayline.empty").getString(), panelWidth - 44);
            // The empty message sits 176 pixels down, or 36 above the bottom on a shorter panel.
            graphics.drawCenteredString(font, emptyText,
                    left + panelWidth / 2, top + Math.min(176, panelHeight - 36), MUTED);
        } else {
            int visibleRows = visibleRowCount();
            // The name column subtracts the row buttons' span, e.g. a 380 panel gives 380 - 187 -
            // 40 = 153 pixels.
            int buttonArea = panelWidth < 350 ? 134 : 187;
            int routeNameWidth = Math.max(36, panelWidth - buttonArea - 40);
            int end = Math.min(routes.size(), scroll + visibleRows);
            for (int index = scroll; index < end; index++) {
                WaylineRoute route = routes.get(index);
                int y = top + 136 + (index - scroll) * 32;
                // Active routes get a cyan-tinted row background; others a faint white one.
                graphics.fill(left + 18, y - 3, left + panelWidth - 18, y + 26,
                        WaylineClientState.isActive(route.id) ? 0x3054E6CF : 0x18FFFFFF);
                graphics.fill(left + 18, y - 3, left + 21, y + 26, 0xFF000000 | route.color);
                String fittedName = font.plainSubstrByWidth(route.name, routeNameWidth);
                String fittedPoints = font.plainSubstrByWidth(
                        Component.translatable("screen.wayline.points",
                                route.points.size()).getString(), routeNameWidth);
                graphics.drawString(font, fittedName, left + 29, y + 1, TEXT, false);
                graphics.drawString(font, fittedPoints, left + 29, y + 13, MUTED, false);
            }
        }
        // The footer line is skipped on panels under 220 pixels tall.
        if (panelHeight >= 220) {
            String fittedFooter = font.plainSubstrByWidth(
                    Component.translatable("screen.wayline.footer").getString(), panelWidth - 44);
            graphics.drawString(
                    font,
                    fittedFooter,
                    left + 22, top + panelHeight
                            - 16, MUTED, false);
        }
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Width is 74% of the window, held between 260 and 380, then shrunk to leave a 12-pixel margin
     * each side; e.g. a 400-wide window gives 296, a 200-wide one 176, below the 260 floor. The
     * outer max keeps it at least 1 on tiny windows.
     */
    private int panelWidth() {
        int proportionalWidth = (int) (this.width * MAX_SCREEN_WIDTH_RATIO);
        int preferredWidth = Math.max(260, Math.min(MAX_PANEL_WIDTH, proportionalWidth));
        return Math.max(1, Math.min(this.width - SCREEN_MARGIN * 2, preferredWidth));
    }

    /**
     * Height follows the same rule with 82%, 190 and 286; e.g. a 300-tall window gives 246.
     */
    private int panelHeight() {
        int proportionalHeight = (int) (this.height * MAX_SCREEN_HEIGHT_RATIO);
        int preferredHeight = Math.max(190, Math.min(MAX_PANEL_HEIGHT, proportionalHeight));
        return Math.max(1, Math.min(this.height - SCREEN_MARGIN * 2, preferredHeight));
    }

    private int panelLeft() {
        return (this.width - panelWidth()) / 2;
    }

    private int panelTop() {
        return (this.height - panelHeight()) / 2;
    }

    /**
     * Rows sit 32 apart after a 154-pixel allowance for header and footer; a 286 panel fits (286 -
     * 154) / 32 = 4, and at least one row is always given.
     */
    private int visibleRowCount() {
        return Math.max(1, (panelHeight() - 154) / 32);
    }

    /**
     * Left empty so nothing is painted behind the panel.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Returning false keeps a single-player game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
