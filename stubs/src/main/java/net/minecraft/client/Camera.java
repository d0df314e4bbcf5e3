// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;

    public Camera(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() { return position; }
}
