/*
 * Writes a preferences file, then checks in two ordered steps that it is read with out-of-range
 * values clamped, and that the settings screen writes its changes back to the file. Both steps
 * share the static fields in WaylinePreferences, so the order matters.
 */
package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Step 2 expects the values loaded in step 1, with HUD off and distance 256.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest extends GameTest {
    static Path preferences;

    /**
     * JUnit runs GameTest's boot before this method, so the file only exists after boot and is
     * read later.
     */
    @BeforeAll
    static void storePreferences() throws Exception {
        preferences = Files.createDirectories(gameDir.resolve("config/wayline")).resolve("preferences.json");
        Files.writeString(preferences, "{\"hudEnabled\": false, \"labelsEnabled\": true, \"throughWalls\": false, \"renderDistance\": 300}");
    }

    @Test
    @Order(1)
    void storedPreferencesAreReadAndClampedAtStart() {
        run("tick");
        assertFalse(WaylinePreferences.hudEnabled);
        assertFalse(WaylinePreferences.throughWalls);
        // The stored 300 is clamped to 256.
        assertEquals(256, WaylinePreferences.renderDistance);
    }

    @Test
    @Order(2)
    void settingsScreenTogglesCyclesAndSaves() throws Exception {
        // Click 0 opens settings. A second click 0 turns the HUD back on, and two presses on
        // widget 3 move the distance from 256 to 96.
        String screen = run("key J", "click 0", "click 0", "click 3", "click 3", "screen");
        assertTrue(screen.contains("[0] HUD: ON\n  [1] Labels: ON\n  [2] Show through walls: OFF\n  [3] Render distance: 96 blocks"), screen);
        String saved = Files.readString(preferences).replaceAll("\\s", "");
        // Whitespace is removed first, so only the keys, values and order are compared.
        assertEquals("{\"hudEnabled\":true,\"labelsEnabled\":true,\"throughWalls\":false,\"renderDistance\":96}", saved);
        // Widget 4 returns to the manager.
        run("click 4");
        assertTrue(run("screen").contains("== Wayline =="));
    }
}
