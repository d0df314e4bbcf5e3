/*
 * Holds a route's name, endpoint labels, color and points, and serializes them as three
 * length-bounded strings, an int color, a varint point count, then three doubles and a dimension
 * string per point. Routes with more than MAX_POINTS points are truncated on write rather than
 * rejected.
 */
package com.renmelin.wayline.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/** Portable route shape shared by server export and client import. */
public record SharedRouteData(
        String name,
        String startName,
        String endName,
        int color,
        List<Point> points
) {
    /**
     * Shared cap on points, applied when writing bytes, reading bytes and converting to and from
     * NBT.
     */
    public static final int MAX_POINTS = 4096;

    public record Point(double x, double y, double z, String dimension) {}

    public static void write(FriendlyByteBuf buf, SharedRouteData route) {
        buf.writeUtf(route.name, 40);
        buf.writeUtf(route.startName, 32);
        buf.writeUtf(route.endName, 32);
        buf.writeInt(route.color);
        // For example, a 5000-point route writes a count of 4096 followed by only the first 4096
        // points, so the count always matches what follows.
        int count = Math.min(route.points.size(), MAX_POINTS);
        buf.writeVarInt(count);
        for (int index = 0; index < count; index++) {
            Point point = route.points.get(index);
            buf.writeDouble(point.x);
            buf.writeDouble(point.y);
            buf.writeDouble(point.z);
            buf.writeUtf(point.dimension, 128);
        }
    }

    public static SharedRouteData read(FriendlyByteBuf buf) {
        // These string limits must stay equal to the ones passed to writeUtf in write.
        String name = buf.readUtf(40), start = buf.readUtf(32), end = buf.readUtf(32);
        int color = buf.readInt();
        int count = buf.readVarInt();
        // A negative or oversized count stops decoding before any list is allocated.
        if (count < 0 || count > MAX_POINTS) throw new IllegalArgumentException("Invalid Wayline route size: " + count);
        List<Point> points = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            points.add(new Point(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readUtf(128)));
        }
        return new SharedRouteData(name, start, end, color, List.copyOf(points));
    }
}
