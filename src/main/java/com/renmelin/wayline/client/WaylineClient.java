/*
 * Client-side handling for route recording and display. Two key mappings are registered on the mod
 * bus. A per-tick handler drains their presses to open the manager or toggle recording, and
 * samples the player every other tick. A world-render hook draws each visible route in the current
 * dimension as pulsing line boxes, with moving chevrons on the active route, endpoint pillars and
 * floating labels. A GUI hook draws a corner panel for the route being recorded or guided, all
 * read from the shared client state.
 */
package com.renmelin.wayline.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.renmelin.wayline.Wayline;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.lwjgl.glfw.GLFW;

public final class WaylineClient {
    /**
     * The default keys are J for the manager and G for quick recording. Neither takes effect until
     * registerKeys hands them to the loader.
     */
    private static final KeyMapping OPEN_MANAGER = new KeyMapping(
            "key.wayline.open_manager",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "key.categories.wayline"
    );
    private static final KeyMapping QUICK_RECORD = new KeyMapping(
            "key.wayline.quick_record",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.wayline"
    );
    /**
     * Counts ticks spent in a world. Only its parity matters, and the parity keeps alternating
     * across int overflow because the maximum int is odd.
     */
    private static int ticks;

    private WaylineClient() {
    }

    public static void openManager() {
        Minecraft minecraft = Minecraft.getInstance();
        // The manager only opens while a world is loaded and no other screen is showing, so it
        // never replaces an open GUI.
        if (minecraft.level != null && minecraft.screen == null) {
            minecraft.setScreen(new WaylineScreen());
        }
    }

    @EventBusSubscriber(modid = Wayline.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class ModEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(OPEN_MANAGER);
            event.register(QUICK_RECORD);
        }
    }

    @EventBusSubscriber(modid = Wayline.MOD_ID, value = Dist.CLIENT)
    public static final class GameEvents {
        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null || minecraft.player == null) {
                return;
            }

            WaylineClientState.ensureLoaded();
            WaylinePreferences.load();

            // Every queued press is drained. Once the first press opens the screen, the remaining
            // presses find it non-null and do nothing.
            while (OPEN_MANAGER.consumeClick()) {
                if (minecraft.screen == null) {
                    minecraft.setScreen(new WaylineScreen());
                }
            }

            while (QUICK_RECORD.consumeClick()) {
                if (minecraft.screen != null) {
                    continue;
                }

                if (WaylineClientState.isRecording()) {
                    WaylineClientState.stopRecording();
                } else {
                    // A new recording is named after the next route count, so three stored routes
                    // give "Route 4". It starts in the same colour as the edit screen's first
                    // palette entry.
                    WaylineClientState.startRecording("Route " + (WaylineClientState.routes().size() + 1), 0x54E6CF);
                }
            }

            // Sample the player position every other tick
            if (++ticks % 2 == 0) {
                WaylineClientState.samplePlayer();
            }
        }

        @SubscribeEvent
        public static void renderTrail(RenderLevelStageEvent event) {
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                return;
            }

            // Compared against each point's stored dimension string so that only segments in the
            // player's current world are drawn.
            String dimension = minecraft.level.dimension().location().toString();
            List<WaylineRoute> routes = WaylineClientState.routes();
            if (routes.isEmpty()) {
                return;
            }

            Vec3 camera = event.getCamera().getPosition();
            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
            VertexConsumer lines = buffers.getBuffer(RenderType.lines());
            long now = System.currentTimeMillis();
            WaylinePreferences.load();
            // Squared once so that the per-marker checks can compare squared distances without a
            // square root. A range of 64 gives 4096.
            double renderDistanceSqr = (double) WaylinePreferences.renderDistance
                    * WaylinePreferences.renderDistance;

            RenderSystem.enableBlend();
            // With through-walls on, depth testing is off for the whole pass so trails show behind
            // blocks. It is re-enabled unconditionally at the end.
            if (WaylinePreferences.throughWalls) {
                RenderSystem.disableDepthTest();
            }

            for (WaylineRoute route : routes) {
                if (!route.visible || route.points.isEmpty()) {
                    continue;
                }

                // Only the active route gets direction arrows, and they point backwards when the
                // route is being followed in reverse.
                boolean directed = WaylineClientState.isActive(route.id);
                boolean reverse = directed && WaylineClientState.activeReverse();
                // Steps through 0 to 5, advancing every 180 ms for a full cycle each 1080 ms, and
                // shifts which markers carry arrows.
                int animationPhase = (int) ((now / 180L) % 6L);

                for (int index = 0; index + 1 < route.points.size(); index++) {
                    RoutePoint from = route.points.get(index);
                    RoutePoint to = route.points.get(index + 1);
                    if (!dimension.equals(from.dimension) || !dimension.equals(to.dimension)) {
                        continue;
                    }

                    Vec3 delta = to.position().subtract(from.position());
                    double length = delta.length();
                    // Near-duplicate points are skipped, which also keeps the division by length
                    // below away from zero.
                    if (length < 0.05) {
                        continue;
                    }

                    Vec3 direction = delta.scale(1.0 / length);
                    if (reverse) {
                        direction = direction.scale(-1.0);
                    }

                    // Places roughly one marker per 1.35 blocks, including both ends. A 4-block
                    // segment gives 3 steps, with markers at 0, 1/3, 2/3 and 1 of the way. A
                    // segment's last marker sits on the next segment's first, so shared points are
                    // drawn twice.
                    int samples = Math.max(1, (int) Math.ceil(length / 1.35));
                    for (int sample = 0; sample <= samples; sample++) {
                        Vec3 position = from.position().add(delta.scale((double) sample / samples));
                        if (position.distanceToSqr(camera) > renderDistanceSqr) {
                            continue;
                        }

                        // A running index across segments that phases the pulse and the arrows.
                        // Segments with more than seven steps overlap the next segment's range.
                        int trailIndex = index * 7 + sample;
                        // The wave runs between 0.16 and 1.0 and travels along the trail over
                        // time. It scales marker size from about 0.069 to 0.09 and also serves as
                        // the marker's alpha.
                        float wave = 0.58F + 0.42F * (float) Math.sin(now / 210.0 - trailIndex * 0.52);
                        renderMarker(poseStack, lines, camera, position, 0.065 + wave * 0.025, 0.035,
                                route.red(), route.green(), route.blue(), wave);

                        // Arrow wings pointing along the travel direction of the active route
                        if (directed && Math.floorMod(trailIndex + (reverse ? animationPhase : -animationPhase), 6) == 0) {
                            // A horizontal unit vector at right angles to travel. The two wings
                            // sit 0.30 behind the marker and 0.16 to each side, forming a chevron
                            // whose tip is the marker.
                            Vec3 perpendicular = new Vec3(-direction.z, 0.0, direction.x).normalize();
                            Vec3 back = position.subtract(direction.scale(0.30));
                            renderMarker(poseStack, lines, camera, back.add(perpendicular.scale(0.16)), 0.045, 0.055,
                                    route.red(), route.green(), route.blue(), 0.95F);
                            renderMarker(poseStack, lines, camera, back.subtract(perpendicular.scale(0.16)), 0.045, 0.055,
                                    route.red(), route.green(), route.blue(), 0.95F);
                        }
                    }
                }

                // The first point is drawn at 72% brightness and the last at full brightness, so
                // the two ends of a route can be told apart.
                renderEndpoint(poseStack, lines, camera, route.firstPoint(), dimension, route, 0.72F, renderDistanceSqr);
                renderEndpoint(poseStack, lines, camera, route.lastPoint(), dimension, route, 1.0F, renderDistanceSqr);
            }

            // Line boxes are flushed before labels are queued, while the through-walls depth
            // setting is still in force.
            buffers.endBatch(RenderType.lines());

            if (WaylinePreferences.labelsEnabled) {
                for (WaylineRoute route : routes) {
                    if (!route.visible || route.points.isEmpty()) {
                        continue;
                    }
                    renderEndpointLabel(minecraft, poseStack, buffers, camera, route.firstPoint(), dimension,
                            Component.literal(route.startName), route.color);
                    renderEndpointLabel(minecraft, poseStack, buffers, camera, route.lastPoint(), dimension,
                            Component.literal(route.endName), route.color);
                }
            }

            buffers.endBatch();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        }

        private static void renderMarker(PoseStack poseStack, VertexConsumer lines, Vec3 camera, Vec3 position,
                                         double size, double height, float red, float green, float blue, float alpha) {
            // A flat box raised 0.055 above the point, twice size wide and height tall. It is
            // shifted by the camera position because the vertices are written in camera-relative
            // coordinates.
            AABB marker = new AABB(
                    position.x - size, position.y + 0.055, position.z - size,
                    position.x + size, position.y + 0.055 + height, position.z + size
            ).move(-camera.x, -camera.y, -camera.z);
            LevelRenderer.renderLineBox(poseStack, lines, marker, red, green, blue, alpha);
        }

        private static void renderEndpoint(PoseStack poseStack, VertexConsumer lines, Vec3 camera, RoutePoint point,
                                           String dimension, WaylineRoute route, float brightness,
                                           double renderDistanceSqr) {
            if (point == null || !dimension.equals(point.dimension)
                    || point.position().distanceToSqr(camera) > renderDistanceSqr) {
                return;
            }

            // A pillar 0.34 wide and 0.82 tall, starting 0.10 above the point. Only the colour is
            // scaled by brightness; alpha stays opaque.
            AABB marker = new AABB(
                    point.x - 0.17, point.y + 0.10, point.z - 0.17,
                    point.x + 0.17, point.y + 0.92, point.z + 0.17
            ).move(-camera.x, -camera.y, -camera.z);
            LevelRenderer.renderLineBox(poseStack, lines, marker,
                    route.red() * brightness, route.green() * brightness, route.blue() * brightness, 1.0F);
        }

        private static void renderEndpointLabel(Minecraft minecraft, PoseStack poseStack,
                                                MultiBufferSource.BufferSource buffers, Vec3 camera,
                                                RoutePoint point, String dimension, Component label, int color) {
            // Labels use a fixed 96-block range, since 9216 is 96 squared, instead of the
            // render-distance preference.
            if (point == null || !dimension.equals(point.dimension)
                    || point.position().distanceToSqr(camera) > 9216.0) {
                return;
            }

            poseStack.pushPose();
            // The label is placed 1.12 above the point, clear of the 0.92-high endpoint pillar,
            // and turned to face the camera. The negative y scale flips text, whose y axis runs
            // downward, so it stands upright in world space.
            poseStack.translate(point.x - camera.x, point.y + 1.12 - camera.y, point.z - camera.z);
            poseStack.mulPose(minecraft.getEntityRenderDispatcher().cameraOrientation());
            poseStack.scale(0.022F, -0.022F, 0.022F);
            // The text is centred by half its width. See-through mode keeps it readable through
            // blocks, and the fixed light value draws it at full brightness.
            minecraft.font.drawInBatch(
                    label, -minecraft.font.width(label) / 2.0F, 0.0F, 0xFF000000 | color, false,
                    poseStack.last().pose(), buffers, Font.DisplayMode.SEE_THROUGH, 0xA012181C, 0xF000F0
            );
            poseStack.popPose();
        }

        @SubscribeEvent
        public static void renderHud(RenderGuiEvent.Post event) {
            WaylinePreferences.load();
            if (!WaylinePreferences.hudEnabled) {
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.player == null || minecraft.level == null) {
                return;
            }

            WaylineRoute recording = WaylineClientState.recordingRoute();
            WaylineRoute active = WaylineClientState.activeRoute();
            // A route being recorded takes priority over the one being followed.
            WaylineRoute route = recording != null ? recording : active;
            if (route == null || route.points.isEmpty()) {
                return;
            }

            String dimension = minecraft.level.dimension().location().toString();
            // Guidance is only computed when not recording. While recording, the panel measures to
            // the newest recorded point instead.
            WaylineClientState.GuidanceTarget guidance = recording == null
                    ? WaylineClientState.guidanceTarget(route, minecraft.player.position(), dimension)
                    : null;
            RoutePoint destination = recording != null ? route.points.getLast()
                    : guidance == null ? null : guidance.point();
            // With no guidance target the destination is null and the method returns here. This
            // guarantees guidance is non-null wherever it is used below outside recording.
            if (destination == null || !dimension.equals(destination.dimension)) {
                return;
            }

            int distance = (int) Math.round(minecraft.player.position().distanceTo(destination.position()));
            GuiGraphics graphics = event.getGuiGraphics();
            int width = 196;
            // A 196-wide panel pinned 12 px from the top-right corner, with a strip in the route
            // colour along its left edge.
            int x = graphics.guiWidth() - width - 12;
            int y = 12;
            int color = 0xFF000000 | route.color;

            graphics.fill(x - 2, y - 2, x + width + 2, y + 47, 0x50000000);
            graphics.fill(x, y, x + width, y + 45, 0xE7131B20);
            graphics.fill(x, y, x + 4, y + 45, color);
            graphics.drawString(minecraft.font, route.name, x + 14, y + 9, 0xFFF2F4EA, false);

            Component status = recording != null
                    ? Component.translatable("hud.wayline.recording", route.points.size())
                    : guidance.portal()
                    ? Component.translatable("hud.wayline.portal", distance)
                    : Component.translatable("hud.wayline.destination_named", guidance.label(), distance);
            graphics.drawString(minecraft.font, status, x + 14, y + 25,
                    recording != null ? 0xFFFFCC6A : color, false);

            // The pulse bar changes width between 24 and 44 px along the bottom right, repeating
            // about every 1.13 seconds.
            int pulseWidth = 24 + (int) (20 * (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 180.0)));
            graphics.fill(x + width - pulseWidth, y + 43, x + width, y + 45, color);
        }
    }
}
