/*
 * Keeps the routes saved for the current world or server in one static list, along with the ids of
 * the route being recorded and the route being followed. The read accessors, recording and import
 * call ensureLoaded first; on a world change it swaps in the JSON file keyed to that world. Most
 * changes then call save, which rewrites the whole file. Recording runs as startRecording, then
 * repeated samplePlayer calls that append thinned points, then stopRecording. guidanceTarget uses
 * the followed direction to point either at the route's far end or, when that end lies in another
 * dimension, at the last point before the dimension changes.
 */
package com.renmelin.wayline.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.renmelin.wayline.Wayline;
import com.renmelin.wayline.network.SharedRouteData;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

public final class WaylineClientState {
    /**
     * This is the minimum move from the last recorded point before samplePlayer adds another. It
     * is compared squared, so 1.75 becomes 3.0625.
     */
    public static final double SAMPLE_DISTANCE = 1.75;

    /**
     * A recording stops once a route holds this many points, and imported routes are cut to this
     * length.
     */
    private static final int MAX_ROUTE_POINTS = 8192;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Routes are kept newest first: new, imported and restored routes go in at index 0, and
     * loading sorts by createdAt in descending order.
     */
    private static final List<WaylineRoute> ROUTES = new ArrayList<>();

    /**
     * Key of the library that ROUTES mirrors. It is null until a level has been seen, and save
     * does nothing while it is null.
     */
    private static String loadedLibrary;
    /**
     * Looked up through find, so an id with no matching route counts as not recording. It is not
     * saved, so every load starts with no recording.
     */
    private static String recordingId;
    /**
     * Starting a recording clears this, and hiding or deleting the route it names resets it to
     * null.
     */
    private static String activeId;
    /**
     * True when guidance runs from the last point back to the first.
     */
    private static boolean activeReverse;
    /**
     * Single-level undo slot for delete. Any later delete overwrites it, with null when that id
     * matched no route.
     */
    private static WaylineRoute lastDeleted;

    private WaylineClientState() {
    }

    /**
     * Does nothing when no level is open or the same library is already loaded. Switching library
     * clears the routes, the undo and the recording and active ids before reading the new file, so
     * ids and routes from one world never carry into another.
     */
    public static void ensureLoaded() {
        String library = currentLibraryKey();
        if (library == null || library.equals(loadedLibrary)) {
            return;
        }

        ROUTES.clear();
        recordingId = null;
        activeId = null;
        activeReverse = false;
        lastDeleted = null;
        loadedLibrary = library;

        Path path = savePath(library);
        // Routes from before per-world libraries lived in one shared file. That file is read only
        // when this world has no file of its own and the marker next to it is absent, so only one
        // world takes them over.
        Path legacyPath = Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("wayline")
                .resolve("routes.json");
        Path migrationMarker = legacyPath.resolveSibling("world-library-migration-complete.txt");
        // The world's own file always wins. For example, a new world with the legacy file present
        // and no marker reads the legacy file. A later world, once the marker exists, falls back
        // to its own missing path and returns below.
        Path source = Files.isRegularFile(path) ? path
                : Files.isRegularFile(legacyPath) && !Files.exists(migrationMarker) ? legacyPath : path;
        if (!Files.isRegularFile(source)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(source)) {
            SaveData data = GSON.fromJson(reader, SaveData.class);
            if (data != null && data.routes != null) {
                // Blank names and point dimensions are repaired in place before the same filter
                // copies the routes. Routes lacking an id or a point list are dropped.
                data.routes.stream().filter(route -> route != null && route.id != null && route.points != null)
                        .forEach(WaylineClientState::migrateRoute);
                ROUTES.addAll(data.routes.stream().filter(route -> route != null && route.id != null && route.points != null)
                        .sorted(Comparator.comparingLong(route -> -route.createdAt)).toList());
                // activeId may name a route that was filtered out. find then returns null, so no
                // route is active.
                activeId = data.activeId;
                activeReverse = data.activeReverse;
            }
            // The migrated routes are written to this world's own file before the marker is
            // written; the marker then keeps any other world from reading the legacy file again.
            if (source.equals(legacyPath)) {
                save();
                Files.writeString(migrationMarker, "Wayline 0.1 routes were migrated into the first opened world library.\n");
            }
        } catch (JsonParseException error) {
            // An unreadable file is moved aside, so the next save doesn't write over the routes in it.
            Path unreadable = source.resolveSibling(source.getFileName() + ".unreadable-" + System.currentTimeMillis());
            try {
                Files.move(source, unreadable);
                Wayline.LOGGER.error("Could not read saved routes for {}; moved them to {}", library, unreadable, error);
            } catch (IOException moveError) {
                Wayline.LOGGER.error("Could not read saved routes for {} nor move them aside", library, moveError);
            }
        } catch (Exception error) {
            // loadedLibrary is already set at this point, so this library is not read again until
            // another library has been loaded.
            Wayline.LOGGER.error("Could not load saved routes for {}", library, error);
        }
    }

    /**
     * Works in place, on loaded routes and on imported routes alike. A point without a dimension
     * takes the route's dimension, or the overworld when the route has none either.
     */
    private static void migrateRoute(WaylineRoute route) {
        if (route.name == null || route.name.isBlank()) {
            route.name = "Route";
        }
        if (route.startName == null || route.startName.isBlank()) {
            route.startName = "Start";
        }
        if (route.endName == null || route.endName.isBlank()) {
            route.endName = "Destination";
        }

        String fallbackDimension = route.dimension == null ? "minecraft:overworld" : route.dimension;
        route.points.removeIf(point -> point == null);
        route.points.forEach(point -> {
            if (point.dimension == null || point.dimension.isBlank()) {
                point.dimension = fallbackDimension;
            }
        });
    }

    public static List<WaylineRoute> routes() {
        ensureLoaded();
        // A copy, so callers cannot reorder or change the stored list.
        return List.copyOf(ROUTES);
    }

    public static WaylineRoute route(String id) {
        ensureLoaded();
        return find(id);
    }

    public static WaylineRoute activeRoute() {
        ensureLoaded();
        return find(activeId);
    }

    public static WaylineRoute recordingRoute() {
        ensureLoaded();
        return find(recordingId);
    }

    public static boolean isRecording() {
        return recordingRoute() != null;
    }

    /**
     * Does nothing without a player and a level. A running recording is stopped first, so at most
     * one route records at a time.
     */
    public static void startRecording(String requestedName, int color) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null) {
            return;
        }

        ensureLoaded();
        if (isRecording()) {
            stopRecording();
        }

        // A blank name becomes "Route N" from the current count. For example, with three saved
        // routes the new one is "Route 4".
        String name = requestedName == null || requestedName.isBlank() ? "Route " + (ROUTES.size() + 1) : requestedName.strip();
        String dimension = currentDimension();
        WaylineRoute route = new WaylineRoute(name, dimension, color);
        // This first point matters because samplePlayer calls getLast on the list.
        route.points.add(new RoutePoint(player.position(), dimension));

        ROUTES.add(0, route);
        recordingId = route.id;
        // Guidance is switched off while recording.
        activeId = null;
        save();
        player.displayClientMessage(Component.translatable("message.wayline.recording_started", name), true);
        player.playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.65f, 1.35f);
    }

    public static void stopRecording() {
        WaylineRoute route = recordingRoute();
        if (route == null) {
            return;
        }

        // Clearing the id ends the recording; the route and its points stay in the list.
        recordingId = null;
        save();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.displayClientMessage(
                    Component.translatable("message.wayline.recording_stopped", route.name, route.points.size()), true);
            minecraft.player.playSound(SoundEvents.LODESTONE_COMPASS_LOCK, 0.7f, 1.15f);
        }
    }

    /**
     * Meant to be called repeatedly; without a recording route, player or level it does nothing.
     */
    public static void samplePlayer() {
        WaylineRoute route = recordingRoute();
        Minecraft minecraft = Minecraft.getInstance();
        if (route == null || minecraft.player == null || minecraft.level == null) {
            return;
        }

        // Hitting the cap ends the recording before another point is added.
        if (route.points.size() >= MAX_ROUTE_POINTS) {
            stopRecording();
            minecraft.player.displayClientMessage(Component.translatable("message.wayline.route_too_long"), true);
            return;
        }

        String dimension = currentDimension();
        RoutePoint last = route.points.getLast();
        // The first position in a new dimension is added at once, whatever the distance, and saved
        // straight away. This keeps where each dimension's stretch begins.
        if (!dimension.equals(last.dimension)) {
            appendPoint(route, new RoutePoint(minecraft.player.position(), dimension));
            minecraft.player.displayClientMessage(Component.translatable("message.wayline.portal_linked"), true);
            save();
            return;
        }

        // A 1.5-block step gives 2.25, which is below 3.0625, so it is skipped. The next check
        // still measures from the same last point, so small steps add up.
        if (last.position().distanceToSqr(minecraft.player.position()) >= SAMPLE_DISTANCE * SAMPLE_DISTANCE) {
            appendPoint(route, new RoutePoint(minecraft.player.position(), dimension));
            // Saving every twelfth point limits file writes; stopRecording saves whatever is left.
            if (route.points.size() % 12 == 0) {
                save();
            }
        }
    }

    private static void appendPoint(WaylineRoute route, RoutePoint next) {
        // Drop the previous point when it lies almost on the straight line to the new one
        if (route.points.size() >= 2) {
            RoutePoint a = route.points.get(route.points.size() - 2);
            RoutePoint b = route.points.getLast();
            // The middle point b is dropped only within one dimension, with a under 12 blocks (144
            // squared) from next and b within 0.3 blocks (0.09 squared) of the segment. For
            // example, points at x=0, 1.8 and 3.6 in a line lose the middle one. A straight run
            // therefore keeps stretching from the same a until it passes 12 blocks.
            if (a.dimension.equals(b.dimension) && b.dimension.equals(next.dimension)
                    && a.position().distanceToSqr(next.position()) < 144.0
                    && distanceToSegmentSqr(b.position(), a.position(), next.position()) < 0.09) {
                route.points.removeLast();
            }
        }
        route.points.add(next);
    }

    /**
     * Projects the point onto the segment and clamps t to 0..1. Example: point (1,1,0) against
     * segment (0,0,0) to (2,0,0) gives t=0.5, closest (1,0,0), result 1. A segment shorter than
     * 0.001 blocks counts as its start point.
     */
    private static double distanceToSegmentSqr(Vec3 point, Vec3 start, Vec3 end) {
        Vec3 segment = end.subtract(start);
        double lengthSqr = segment.lengthSqr();
        if (lengthSqr < 1.0e-6) {
            return point.distanceToSqr(start);
        }

        double t = clamp(point.subtract(start).dot(segment) / lengthSqr, 0.0, 1.0);
        return point.distanceToSqr(start.add(segment.scale(t)));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void toggleVisible(String id) {
        WaylineRoute route = find(id);
        if (route == null) {
            return;
        }
        route.visible = !route.visible;
        // Hiding the followed route also stops guidance; showing it again does not restart
        // guidance.
        if (!route.visible && id.equals(activeId)) {
            activeId = null;
        }
        save();
    }

    public static void toggleActive(String id) {
        // The same id switches guidance off. Any other id switches guidance to that route, which
        // needs a player so the direction can be picked from where they stand.
        if (id != null && id.equals(activeId)) {
            activeId = null;
            save();
            return;
        }

        WaylineRoute route = find(id);
        Minecraft minecraft = Minecraft.getInstance();
        if (route == null || minecraft.player == null) {
            return;
        }
        activeId = id;
        route.visible = true;
        activeReverse = shouldReverse(route, minecraft.player.position(), currentDimension());
        save();
    }

    /**
     * Reverses when the last point is nearer than the first; an end in another dimension counts as
     * infinitely far, and a tie stays forward. When neither end is in this dimension, it reverses
     * if the closest point here lies past the middle, e.g. index 60 of 100 points (60 > 50). With
     * no point here, closest is -1 and the answer is forward.
     */
    private static boolean shouldReverse(WaylineRoute route, Vec3 playerPosition, String dimension) {
        RoutePoint first = route.firstPoint();
        RoutePoint last = route.lastPoint();
        if (first == null || last == null) {
            return false;
        }

        double firstDistance = dimension.equals(first.dimension) ? first.position().distanceToSqr(playerPosition) : Double.MAX_VALUE;
        double lastDistance = dimension.equals(last.dimension) ? last.position().distanceToSqr(playerPosition) : Double.MAX_VALUE;
        if (firstDistance == Double.MAX_VALUE && lastDistance == Double.MAX_VALUE) {
            int closest = closestPointIndex(route, playerPosition, dimension);
            return closest > route.points.size() / 2;
        }
        return lastDistance < firstDistance;
    }

    public static boolean isActive(String id) {
        return id != null && id.equals(activeId);
    }

    public static boolean activeReverse() {
        return activeReverse;
    }

    /**
     * Uses the stored activeReverse whichever route is passed. Returns null for an empty route, or
     * when the far end is elsewhere and no point lies in the player's dimension.
     */
    public static GuidanceTarget guidanceTarget(WaylineRoute route, Vec3 playerPosition, String dimension) {
        if (route == null || route.points.isEmpty()) {
            return null;
        }

        // The goal is the end reached in the travel direction, which is the first point when
        // reversed.
        int targetIndex = activeReverse ? 0 : route.points.size() - 1;
        RoutePoint finalTarget = route.points.get(targetIndex);
        if (dimension.equals(finalTarget.dimension)) {
            return new GuidanceTarget(finalTarget, false, activeReverse ? route.startName : route.endName);
        }

        int current = closestPointIndex(route, playerPosition, dimension);
        if (current < 0) {
            return null;
        }

        int step = activeReverse ? -1 : 1;
        int cursor = current;
        // Walks from the nearest point in the travel direction while the next point stays in this
        // dimension. Example: forward, dimensions [A,A,A,B,B], player in A near index 0: the
        // cursor stops at 2, the last point before the change.
        while (cursor + step >= 0 && cursor + step < route.points.size() && dimension.equals(route.points.get(cursor + step).dimension)) {
            cursor += step;
        }
        return new GuidanceTarget(route.points.get(cursor), true, "Portal");
    }

    private static int closestPointIndex(WaylineRoute route, Vec3 position, String dimension) {
        int closest = -1;
        double distance = Double.MAX_VALUE;
        for (int index = 0; index < route.points.size(); index++) {
            RoutePoint point = route.points.get(index);
            if (!dimension.equals(point.dimension)) {
                continue;
            }
            double candidate = point.position().distanceToSqr(position);
            if (candidate < distance) {
                distance = candidate;
                closest = index;
            }
        }
        return closest;
    }

    public static void updateRoute(String id, String name, String startName, String endName, int color) {
        WaylineRoute route = find(id);
        if (route == null) {
            return;
        }
        // A null or blank text leaves the old name in place, while the color is always replaced.
        if (name != null && !name.isBlank()) {
            route.name = name.strip();
        }
        if (startName != null && !startName.isBlank()) {
            route.startName = startName.strip();
        }
        if (endName != null && !endName.isBlank()) {
            route.endName = endName.strip();
        }
        route.color = color;
        save();
    }

    public static void importSharedRoute(SharedRouteData data) {
        ensureLoaded();
        // The route's dimension comes from the first shared point, or from the current dimension
        // when there are no points.
        WaylineRoute route = new WaylineRoute(data.name(),
                data.points().isEmpty() ? currentDimension() : data.points().getFirst().dimension(), data.color());
        // A fresh random id keeps the copy apart from existing routes, even when it was shared
        // from this same list.
        route.id = UUID.randomUUID().toString();
        route.startName = data.startName();
        route.endName = data.endName();
        data.points().stream().limit(MAX_ROUTE_POINTS).forEach(point ->
                route.points.add(new RoutePoint(new Vec3(point.x(), point.y(), point.z()), point.dimension())));
        // Fills any null or blank names and point dimensions that came in the shared data.
        migrateRoute(route);
        ROUTES.add(0, route);
        save();
        if (Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.displayClientMessage(
                    Component.translatable("message.wayline.route_imported", route.name), true);
        }
    }

    public static SharedRouteData sharedData(String id) {
        WaylineRoute route = find(id);
        if (route == null) {
            return null;
        }
        // Points beyond SharedRouteData.MAX_POINTS are cut. Id, visibility and createdAt are not
        // shared.
        List<SharedRouteData.Point> points = route.points.stream().limit(SharedRouteData.MAX_POINTS)
                .map(point -> new SharedRouteData.Point(point.x, point.y, point.z, point.dimension)).toList();
        return new SharedRouteData(route.name, route.startName, route.endName, route.color, points);
    }

    public static void delete(String id) {
        // Kept so undoDelete can restore it. An unknown id stores null here and removes nothing.
        lastDeleted = find(id);
        ROUTES.removeIf(route -> route.id.equals(id));
        if (id.equals(recordingId)) {
            recordingId = null;
        }
        if (id.equals(activeId)) {
            activeId = null;
        }
        save();
        if (lastDeleted != null && Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.displayClientMessage(
                    Component.translatable("message.wayline.route_deleted", lastDeleted.name), true);
        }
    }

    public static boolean undoDelete() {
        if (lastDeleted == null) {
            return false;
        }
        // Goes back at the top of the list rather than its old place, and only once. It does not
        // become recording or active again.
        ROUTES.add(0, lastDeleted);
        lastDeleted = null;
        save();
        return true;
    }

    private static WaylineRoute find(String id) {
        if (id == null) {
            return null;
        }
        // Linear search; a null id or no match gives null.
        return ROUTES.stream().filter(route -> id.equals(route.id)).findFirst().orElse(null);
    }

    /**
     * Rewrites the whole library file from memory. Errors are only logged, so callers carry on
     * with unsaved changes.
     */
    private static void save() {
        if (loadedLibrary == null) {
            return;
        }
        Path path = savePath(loadedLibrary);
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(new SaveData(ROUTES, activeId, activeReverse), writer);
            }
        } catch (IOException error) {
            Wayline.LOGGER.error("Could not save routes", error);
        }
    }

    private static Path savePath(String library) {
        // Each library key gets its own file in config/wayline/worlds under the game directory.
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("wayline").resolve("worlds")
                .resolve(library + ".json");
    }

    /**
     * Returns null with no level, which makes ensureLoaded do nothing. A remote server is keyed by
     * its address, and a singleplayer world by its normalised absolute folder, so different
     * spellings of one path match. Anything else is keyed by the current dimension id.
     */
    private static String currentLibraryKey() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return null;
        }

        ServerData server = minecraft.getCurrentServer();
        if (server != null) {
            return "server-" + digest(server.ip);
        }
        if (minecraft.getSingleplayerServer() != null) {
            Path root = minecraft.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            return "world-" + digest(root.toString());
        }
        return "local-" + digest(minecraft.level.dimension().location().toString());
    }

    private static String digest(String value) {
        try {
            // Keeps the first 10 bytes of SHA-256 as 20 lowercase hex digits, which is enough to
            // tell libraries apart and gives short file names.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash, 0, 10);
        } catch (NoSuchAlgorithmException impossible) {
            // Java platforms are required to provide SHA-256, so this fallback is not expected to
            // run.
            return Integer.toHexString(value.hashCode());
        }
    }

    private static String currentDimension() {
        Minecraft minecraft = Minecraft.getInstance();
        // With no level loaded this falls back to the overworld id.
        return minecraft.level == null ? "minecraft:overworld" : minecraft.level.dimension().location().toString();
    }

    /**
     * portal is true when point is the last point before a dimension change rather than the
     * route's end. label is then "Portal"; otherwise it is the start or end name.
     */
    public record GuidanceTarget(RoutePoint point, boolean portal, String label) {
    }

    /**
     * This is the JSON file's shape for Gson. save passes the live ROUTES list, which is written
     * as it stands.
     */
    private static final class SaveData {
        List<WaylineRoute> routes;
        String activeId;
        boolean activeReverse;

        SaveData(List<WaylineRoute> routes, String activeId, boolean activeReverse) {
            this.routes = routes;
            this.activeId = activeId;
            this.activeReverse = activeReverse;
        }
    }
}
