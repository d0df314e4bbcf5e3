/*
 * Edits one route's name, start label, end label and colour in a centred panel, then returns to
 * the screen that opened it. Edits stay in the widgets until Save or Share writes them through the
 * client state. Share then sends the route's shared form to the server. Picking a colour rebuilds
 * the widgets, which re-runs init, so init has to carry typed text over.
 */
package com.renmelin.wayline.client;

import com.renmelin.wayline.network.ExportRoutePayload;
import com.renmelin.wayline.network.SharedRouteData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class RouteEditScreen extends Screen {
    private static final int[] COLORS = {0x54E6CF, 0x66B5FF, 0xB58CFF, 0xFFCA63, 0xFF7F72, 0x9BE36A};
    private static final int TEXT = 0xFFF2F4EA;
    private static final int MUTED = 0xFF91A29E;

    private final String routeId;
    private final Screen parent;
    private EditBox nameBox;
    private EditBox startBox;
    private EditBox endBox;
    private int selectedColor;

    public RouteEditScreen(String routeId, Screen parent) {
        super(Component.translatable("screen.wayline.edit_title"));
        this.routeId = routeId;
        this.parent = parent;
        WaylineRoute route = WaylineClientState.route(routeId);
        this.selectedColor = route == null ? COLORS[0] : route.color;
    }

    @Override
    protected void init() {
        // The route is read again because init runs on every open and resize. If the route has
        // disappeared in the meantime, the screen closes back to its parent before any widget is
        // built.
        WaylineRoute route = WaylineClientState.route(routeId);
        if (route == null) {
            onClose();
            return;
        }

        // The panel is at most 360 wide with 12 px clearance on each side, and its top never goes
        // above 8. For example, a 300-wide screen gives panelWidth 276 and left 12. render repeats
        // this math, so the two must stay in sync.
        int panelWidth = Math.min(360, width - 24);
        int left = (width - panelWidth) / 2;
        int top = Math.max(8, (height - 248) / 2);
        int fieldWidth = panelWidth - 44;
        // Keep typed values when the widgets are rebuilt
        String currentName = nameBox == null ? route.name : nameBox.getValue();
        String currentStart = startBox == null ? route.startName : startBox.getValue();
        String currentEnd = endBox == null ? route.endName : endBox.getValue();

        nameBox = field(left, top + 49, fieldWidth, Component.translatable("screen.wayline.edit_name"), currentName);
        startBox = field(left, top + 81, fieldWidth, Component.translatable("screen.wayline.edit_start"), currentStart);
        endBox = field(left, top + 113, fieldWidth, Component.translatable("screen.wayline.edit_end"), currentEnd);

        // Centres six 24-wide buttons on a 28 px pitch. With a 360 panel the row is 168 wide, so
        // it starts 96 in from the panel's left edge.
        int paletteLeft = left + (panelWidth - COLORS.length * 28) / 2;
        for (int index = 0; index < COLORS.length; index++) {
            int color = COLORS[index];
            // A filled diamond marks the selected colour, and a route colour outside the palette
            // leaves every diamond hollow.
            addRenderableWidget(Button.builder(Component.literal(color == selectedColor ? "◆" : "◇").withColor(color),
                            button -> {
                                selectedColor = color;
                                rebuildWidgets();
                            })
                    .bounds(paletteLeft + index * 28, top + 147, 24, 22)
                    .build());
        }

        // Two equal buttons with a 22 px margin on each side and a 6 px gap. At width 360, half is
        // 155, so Save spans left+22 to left+177 and Share spans left+183 to left+338.
        int half = (panelWidth - 50) / 2;
        addRenderableWidget(Button.builder(Component.translatable("screen.wayline.save"), button -> {
                    saveChanges();
                    onClose();
                })
                .bounds(left + 22, top + 181, half, 24)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("screen.wayline.share"), button -> {
                    // Saving comes before exporting so the shared data reflects the edited fields.
                    // If the client state has no shareable form, nothing is sent, but the screen
                    // still closes.
                    saveChanges();
                    SharedRouteData data = WaylineClientState.sharedData(routeId);
                    if (data != null) {
                        PacketDistributor.sendToServer(new ExportRoutePayload(data));
                    }
                    onClose();
                })
                .bounds(left + 28 + half, top + 181, half, 24)
                .build());
    }

    private EditBox field(int left, int y, int width, Component hint, String value) {
        EditBox box = new EditBox(font, left + 22, y, width, 22, hint);
        box.setHint(hint.copy().withColor(MUTED));
        // The limit is set before the value so that pre-filled text is also held to 40 characters.
        box.setMaxLength(40);
        box.setValue(value);
        addRenderableWidget(box);
        return box;
    }

    private void saveChanges() {
        WaylineClientState.updateRoute(routeId, nameBox.getValue(), startBox.getValue(), endBox.getValue(), selectedColor);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int panelWidth = Math.min(360, width - 24);
        int left = (width - panelWidth) / 2;
        int top = Math.max(8, (height - 248) / 2);

        // Layers are drawn back to front: a shadow 3 px wider, the panel body, a 5 px left stripe
        // and a 3 px top strip. super.render comes last so the widgets sit above them.
        graphics.fill(left - 3, top - 3, left + panelWidth + 3, top + 230, 0x60000000);
        graphics.fill(left, top, left + panelWidth, top + 227, 0xF4141C21);
        graphics.fill(left, top, left + 5, top + 227, 0xFF54E6CF);
        graphics.fill(left + 5, top, left + panelWidth, top + 3, 0xFFD28B57);

        graphics.drawString(font, title, left + 22, top + 14, TEXT, false);
        graphics.drawString(font, Component.translatable("screen.wayline.edit_subtitle"), left + 22, top + 29, MUTED, false);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the editor is open.
        return false;
    }

    @Override
    public void onClose() {
        // Goes back to the parent screen; if the parent is null, the GUI simply closes.
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }
}
