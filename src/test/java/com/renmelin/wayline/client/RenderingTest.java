package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.TestGame;

import java.nio.file.Path;

import net.minecraft.client.renderer.LevelRenderer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderingTest {
    @TempDir
    static Path gameDir;
    static TestGame game;

    @BeforeAll
    static void boot() throws Exception {
        game = new TestGame(gameDir);
    }

    @BeforeEach
    void recordRoute() {
        game.freshWorld();
        game.run("key G", "walk 10 64 0", "key G");
    }

    @Test
    void visibleRoutesAreDrawnHereWithinRange() {
        String drawn = game.run("look");
        assertTrue(drawn.contains("boxes drawn through walls") && drawn.contains("label: Start\n  label: Destination"), drawn);
        int plain = boxes("look");
        assertTrue(boxes("key J", "click 10", "key escape", "look") >= plain + 2, "arrows on the followed route");
        assertEquals(0, boxes("key J", "click 9", "key escape", "look"));
        game.run("key J", "click 9", "key escape");
        assertEquals(0, boxes("dimension minecraft:the_nether", "look"));
        assertEquals(0, boxes("dimension minecraft:overworld", "tp 300 64 0", "look"));
    }

    @Test
    void hudShowsRecordingOrDestinationUnlessTurnedOff() {
        game.run("key G", "walk 12 64 0");
        assertTrue(game.run("hud").matches("HUD: Route 2 \\| Recording: \\d points\n"));
        game.run("key G", "tp 0 64 0", "key J", "click 14", "key escape");
        assertTrue(game.run("hud").matches("HUD: Route 1 \\| Destination: 10 m\n"));
        WaylinePreferences.hudEnabled = false;
        assertEquals("HUD: nothing drawn\n", game.run("hud"));
    }

    private static int boxes(String... commands) {
        game.run(commands);
        return LevelRenderer.BOXES.size();
    }
}
