// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;

/** The singleplayer world's server; it knows its folder under saves/. */
public class IntegratedServer {
    private final Path worldFolder;

    public IntegratedServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.getId()); }
}
