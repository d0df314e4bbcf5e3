package com.renmelin.wayline.client;

import static com.renmelin.wayline.TestGame.newest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RouteLibraryTest {
    @TempDir
    static Path gameDir;
    static TestGame game;

    @BeforeAll
    static void boot() throws Exception {
        game = new TestGame(gameDir);
    }

    @Test
    void routesAreKeptPerWorldAndServerAndReloadedOnJoin() {
        game.run("join world Home", "key G", "key G", "join server localhost", "key G", "key G", "key G", "key G");
        assertEquals(2, WaylineClientState.routes().size());
        game.run("join world Elsewhere");
        assertTrue(WaylineClientState.routes().isEmpty());
        game.run("join world Home");
        assertEquals(1, WaylineClientState.routes().size());
        game.run("join server localhost");
        assertEquals(2, WaylineClientState.routes().size());
    }

    @Test
    void legacyRoutesMigrateOnceIntoTheFirstWorldOpened() throws Exception {
        Path legacy = Files.createDirectories(gameDir.resolve("config/wayline")).resolve("routes.json");
        Files.writeString(legacy, "{\"routes\": [{\"id\": \"old\", \"name\": \"\", \"points\": [{\"x\": 1, \"y\": 2, \"z\": 3}]}]}");
        game.run("join world First");
        assertEquals("Route", newest().name);
        assertEquals("minecraft:overworld", newest().firstPoint().dimension);
        assertTrue(Files.exists(legacy.resolveSibling("world-library-migration-complete.txt")));
        game.run("join world Second");
        assertTrue(WaylineClientState.routes().isEmpty());
        game.run("join world First");
        assertEquals("old", newest().id);
    }
}
