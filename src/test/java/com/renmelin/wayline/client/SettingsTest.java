package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {
    @TempDir
    static Path gameDir;
    static TestGame game;
    static Path preferences;

    @BeforeAll
    static void boot() throws Exception {
        preferences = Files.createDirectories(gameDir.resolve("config/wayline")).resolve("preferences.json");
        Files.writeString(preferences, "{\"hudEnabled\": false, \"labelsEnabled\": true, \"throughWalls\": false, \"renderDistance\": 300}");
        game = new TestGame(gameDir);
        game.freshWorld();
    }

    @Test
    @Order(1)
    void storedPreferencesAreReadAndClampedAtStart() {
        game.run("tick");
        assertFalse(WaylinePreferences.hudEnabled);
        assertFalse(WaylinePreferences.throughWalls);
        assertEquals(256, WaylinePreferences.renderDistance);
    }

    @Test
    @Order(2)
    void settingsScreenTogglesCyclesAndSaves() throws Exception {
        String screen = game.run("key J", "click 0", "click 0", "click 3", "click 3", "screen");
        assertTrue(screen.contains("[0] HUD: ON\n  [1] Labels: ON\n  [2] Show through walls: OFF\n  [3] Render distance: 96 blocks"), screen);
        String saved = Files.readString(preferences).replaceAll("\\s", "");
        assertEquals("{\"hudEnabled\":true,\"labelsEnabled\":true,\"throughWalls\":false,\"renderDistance\":96}", saved);
        game.run("click 4");
        assertTrue(game.run("screen").contains("== Wayline =="));
    }
}
