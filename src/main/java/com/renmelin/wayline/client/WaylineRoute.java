/*
 * Mutable route record that Gson reads and writes field by field, with defaults for a new route,
 * null-returning end-point helpers and 0..1 color channels.
 */
package com.renmelin.wayline.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WaylineRoute {
    public String id = UUID.randomUUID().toString();
    public String name = "New route";
    public String dimension = "minecraft:overworld";
    public String startName = "Start";
    public String endName = "Destination";
    /**
     * Packed as 0xRRGGBB. For example, red() takes 0x54, which is 84/255, about 0.33.
     */
    public int color = 0x54E6CF;
    public boolean visible = true;
    /**
     * Loading sorts routes by this value, newest first.
     */
    public long createdAt = System.currentTimeMillis();
    public List<RoutePoint> points = new ArrayList<>();

    /**
     * Gson builds loaded routes through this constructor, so any field missing from the file keeps
     * its default.
     */
    public WaylineRoute() {
    }

    public WaylineRoute(String name, String dimension, int color) {
        this.name = name;
        this.dimension = dimension;
        this.color = color;
    }

    public RoutePoint firstPoint() {
        return points.isEmpty() ? null : points.getFirst();
    }

    public RoutePoint lastPoint() {
        return points.isEmpty() ? null : points.getLast();
    }

    public float red() {
        return ((color >> 16) & 0xFF) / 255.0f;
    }

    public float green() {
        return ((color >> 8) & 0xFF) / 255.0f;
    }

    public float blue() {
        return (color & 0xFF) / 255.0f;
    }
}
