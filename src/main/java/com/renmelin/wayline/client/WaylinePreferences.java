/*
 * Holds the client's display preferences in public static fields. load reads them from
 * config/wayline/preferences.json once per session, and save writes all four back.
 */
package com.renmelin.wayline.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renmelin.wayline.Wayline;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class WaylinePreferences {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set before reading, so a missing or broken file is not tried again and later load calls
     * return at once.
     */
    private static boolean loaded;

    public static boolean hudEnabled = true;
    public static boolean labelsEnabled = true;
    public static boolean throughWalls = true;
    /**
     * This is the default. A loaded value is kept within 48..256, so 300 becomes 256 and 10
     * becomes 48.
     */
    public static int renderDistance = 192;

    private WaylinePreferences() {
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (!Files.isRegularFile(path())) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(path())) {
            Data data = GSON.fromJson(reader, Data.class);
            if (data != null) {
                hudEnabled = data.hudEnabled;
                labelsEnabled = data.labelsEnabled;
                throughWalls = data.throughWalls;
                renderDistance = Math.max(48, Math.min(256, data.renderDistance));
            }
        } catch (Exception error) {
            Wayline.LOGGER.error("Could not load Wayline preferences", error);
        }
    }

    /**
     * Creates the folder if needed. Errors are logged and the in-memory values stay as they are.
     */
    public static void save() {
        try {
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                GSON.toJson(new Data(hudEnabled, labelsEnabled, throughWalls, renderDistance), writer);
            }
        } catch (Exception error) {
            Wayline.LOGGER.error("Could not save Wayline preferences", error);
        }
    }

    private static Path path() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("wayline").resolve("preferences.json");
    }

    private record Data(boolean hudEnabled, boolean labelsEnabled, boolean throughWalls, int renderDistance) {
    }
}
