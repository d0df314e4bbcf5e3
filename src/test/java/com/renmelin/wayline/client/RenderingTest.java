/*
 * Records a two-point route before each test, then checks what look and hud print as settings,
 * dimension and distance change. Row buttons start at widget 9, so 9 and 10 are hide and follow on
 * the first row, and 14 is follow on the second.
 */
package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;

import net.minecraft.client.renderer.LevelRenderer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderingTest extends GameTest {
    @BeforeEach
    void recordRoute() {
        run("key G", "walk 10 64 0", "key G");
    }

    @Test
    void visibleRoutesAreDrawnHereWithinRange() {
        String drawn = run("look");
        assertTrue(drawn.contains("boxes drawn through walls") && drawn.contains("label: Start\n  label: Destination"), drawn);
        int plain = boxes("look");
        // Following the route adds at least two arrow boxes.
        assertTrue(boxes("key J", "click 10", "key escape", "look") >= plain + 2, "arrows on the followed route");
        // Widget 9 hides the followed route, leaving nothing drawn.
        assertEquals(0, boxes("key J", "click 9", "key escape", "look"));
        run("key J", "click 9", "key escape");
        assertEquals(0, boxes("dimension minecraft:the_nether", "look"));
        // At x 300 the route is out of drawing range.
        assertEquals(0, boxes("dimension minecraft:overworld", "tp 300 64 0", "look"));
    }

    @Test
    void hudShowsRecordingOrDestinationUnlessTurnedOff() {
        run("key G", "walk 12 64 0");
        assertTrue(run("hud").matches("HUD: Route 2 \\| Recording: \\d points\n"));
        // The newer Route 2 is on row one, so 14 follows Route 1. From x 0 the nearer end is the
        // start, so the destination is 10 m away.
        run("key G", "tp 0 64 0", "key J", "click 14", "key escape");
        assertTrue(run("hud").matches("HUD: Route 1 \\| Destination: 10 m\n"));
        WaylinePreferences.hudEnabled = false;
        assertEquals("HUD: nothing drawn\n", run("hud"));
    }

    /**
     * Runs the commands and returns the size of the renderer's BOXES list, which the tests read as
     * the boxes drawn by the last look.
     */
    private static int boxes(String... commands) {
        run(commands);
        return LevelRenderer.BOXES.size();
    }
}
