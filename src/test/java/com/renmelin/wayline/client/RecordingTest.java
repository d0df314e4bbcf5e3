/*
 * Drives recording through console commands and checks the action-bar messages and sounds, when
 * points are kept or dropped, and what reaches the library file. Each test starts in a fresh
 * world, so Route 1 is the first name given and newest() is the route being recorded.
 */
package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class RecordingTest extends GameTest {
    @Test
    void quickRecordStartsAndStopsWithMessagesAndSounds() {
        String printed = run("key G", "walk 5 64 0", "key G");
        // Each message must be followed directly by its sound, so the order of output is checked
        // as well as its content.
        assertTrue(printed.contains("[action bar] Recording Route 1\n[sound] minecraft:block.amethyst_block.chime"), printed);
        assertTrue(printed.contains("[action bar] Saved Route 1 with 2 points\n[sound] minecraft:item.lodestone_compass.lock"), printed);
        assertFalse(WaylineClientState.isRecording());
    }

    @Test
    void managerRecordsWithTheTypedNameAndPickedColour() {
        // Widget 1 is the name box, 3 the second colour swatch and 8 start. The screen closes once
        // recording starts.
        run("key J", "type 1 Mine run", "click 3", "click 8");
        assertNull(Minecraft.getInstance().screen);
        assertEquals("Mine run", WaylineClientState.recordingRoute().name);
        assertEquals(0x66B5FF, WaylineClientState.recordingRoute().color);
        run("key J", "click 8");
        assertFalse(WaylineClientState.isRecording());
    }

    @Test
    void samplesAreSpacedAndSavedEveryTwelvePoints() throws IOException {
        // A move to x 1.7 keeps only the first point, while 1.8 adds a second, so the spacing
        // threshold lies between these two moves.
        run("key G", "tp 1.7 64 0", "tick 2");
        assertEquals(1, newest().points.size());
        run("tp 1.8 64 0", "tick 2");
        assertEquals(2, newest().points.size());
        for (int step = 1; step <= 10; step++) {
            // Step 1 goes to x 3.8 z 2 and step 2 to x 5.8 z 0. The zigzag keeps each point off
            // the line through its neighbours, so all ten are kept and the count reaches 12.
            run("tp " + (1.8 + 2 * step) + " 64 " + (step % 2 * 2), "tick 2");
        }
        assertEquals(12, newest().points.size());
        // Splitting on the "x" key and subtracting one counts the points in the file, which
        // already holds all 12.
        assertEquals(12, Files.readString(savedFile(newest().id)).split("\"x\"").length - 1);
    }

    @Test
    void straightLinePointsAreDroppedWithinTwelveBlocks() {
        run("key G", "walk 10 64 0");
        assertEquals(2, newest().points.size());
        // The turn at x 10 keeps a corner point, giving 3.
        run("walk 10 64 10");
        assertEquals(3, newest().points.size());
        // The last leg runs 30 blocks straight, yet the count must pass 4.
        run("walk 10 64 40");
        assertTrue(newest().points.size() > 4, "a point at least every 12 blocks");
    }

    @Test
    void dimensionChangeLinksThePortalAtOnce() {
        run("key G");
        // Changing dimension adds the point at once, giving 2, and the last point is in the
        // nether.
        assertTrue(run("dimension minecraft:the_nether", "tick 2").contains("[action bar] Portal linked"));
        assertEquals(2, newest().points.size());
        assertEquals("minecraft:the_nether", newest().lastPoint().dimension);
    }
}
