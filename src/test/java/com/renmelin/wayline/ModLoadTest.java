package com.renmelin.wayline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.item.RouteScrollItem;
import com.renmelin.wayline.item.WaylineMarkerItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadTest {
    @TempDir
    static Path gameDir;
    static TestGame game;
    static String log;

    @BeforeAll
    static void boot() throws Exception {
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            game = new TestGame(gameDir);
        } finally {
            System.setErr(stderr);
        }
        log = printed.toString();
        game.freshWorld();
    }

    @Test
    void modLoadsItsItemsKeysAndLogLine() {
        assertTrue(log.contains("Wayline is ready to remember new paths"), log);
        assertInstanceOf(WaylineMarkerItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("wayline:wayline_marker")));
        assertInstanceOf(RouteScrollItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("wayline:route_scroll")));
        assertTrue(game.run("key G").contains("Recording Route 1"));
    }

    @Test
    void creativeTabListsBothItemsUnderTheMarkerIcon() {
        assertEquals("wayline:main: Wayline (icon: Wayline Marker)\n  Wayline Marker\n  Route Scroll\n", game.run("tabs"));
    }
}
