/*
 * Checks where routes are stored: one library file per world or server, reloaded on join; a single
 * migration of the old routes.json; and an unreadable file being renamed rather than replaced.
 * savedFile finds a library by searching the files for a route id.
 */
package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class RouteLibraryTest extends GameTest {
    @Test
    void routesAreKeptPerWorldAndServerAndReloadedOnJoin() {
        // Each G pair saves one route, so Home gets one and localhost two.
        run("join world Home", "key G", "key G", "join server localhost", "key G", "key G", "key G", "key G");
        assertEquals(2, WaylineClientState.routes().size());
        run("join world Elsewhere");
        assertTrue(WaylineClientState.routes().isEmpty());
        run("join world Home");
        assertEquals(1, WaylineClientState.routes().size());
        run("join server localhost");
        assertEquals(2, WaylineClientState.routes().size());
    }

    @Test
    void legacyRoutesMigrateOnceIntoTheFirstWorldOpened() throws Exception {
        Path legacy = Files.createDirectories(gameDir.resolve("config/wayline")).resolve("routes.json");
        // A legacy route with a blank name and points without a dimension.
        Files.writeString(legacy, "{\"routes\": [{\"id\": \"old\", \"name\": \"\", \"points\": [{\"x\": 1, \"y\": 2, \"z\": 3}]}]}");
        run("join world First");
        // The blank name becomes "Route" and the missing dimension the overworld.
        assertEquals("Route", newest().name);
        assertEquals("minecraft:overworld", newest().firstPoint().dimension);
        // The marker file keeps Second from getting the legacy route as well.
        assertTrue(Files.exists(legacy.resolveSibling("world-library-migration-complete.txt")));
        run("join world Second");
        assertTrue(WaylineClientState.routes().isEmpty());
        run("join world First");
        assertEquals("old", newest().id);
    }

    @Test
    void anUnreadableFileIsMovedAsideNotOverwritten() throws IOException {
        run("join world Broken", "key G", "key G");
        Path saved = savedFile(newest().id);
        // Truncated JSON that cannot be parsed.
        Files.writeString(saved, "{\"routes\": [[");
        // Rejoining loads the broken file and recording saves again. The old file must survive
        // under a name beginning with its own name plus ".unreadable".
        run("join world Elsewhere", "tick", "join world Broken", "key G", "key G");
        try (Stream<Path> files = Files.list(saved.getParent())) {
            assertTrue(files.anyMatch(file -> file.getFileName().toString().startsWith(saved.getFileName() + ".unreadable")));
        }
    }
}
