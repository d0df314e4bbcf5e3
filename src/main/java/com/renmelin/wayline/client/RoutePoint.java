/*
 * A mutable record of one sampled location: raw coordinates plus a dimension id string. position()
 * builds a fresh Vec3 from the fields on each call.
 */
package com.renmelin.wayline.client;

import net.minecraft.world.phys.Vec3;

public final class RoutePoint {
    public double x;
    public double y;
    public double z;
    public String dimension;

    public RoutePoint() {
    }

    public RoutePoint(Vec3 position, String dimension) {
        this.x = position.x;
        this.y = position.y;
        this.z = position.z;
        this.dimension = dimension;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }
}
