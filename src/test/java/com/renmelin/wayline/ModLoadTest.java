/*
 * Checks what boot leaves behind: the ready line in the standard error that GameTest captured,
 * both items registered under their wayline ids with their own classes, G starting a recording,
 * and the creative tab's listing.
 */
package com.renmelin.wayline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.item.RouteScrollItem;
import com.renmelin.wayline.item.WaylineMarkerItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTest {
    @Test
    void modLoadsItsItemsKeysAndLogLine() {
        assertTrue(bootLog.contains("Wayline is ready to remember new paths"), bootLog);
        assertInstanceOf(WaylineMarkerItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("wayline:wayline_marker")));
        assertInstanceOf(RouteScrollItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("wayline:route_scroll")));
        assertTrue(run("key G").contains("Recording Route 1"));
    }

    @Test
    void creativeTabListsBothItemsUnderTheMarkerIcon() {
        // The match is exact, so the tab id, its icon, the item order (marker, then scroll) and
        // the two-space indent of each entry all count.
        assertEquals("wayline:main: Wayline (icon: Wayline Marker)\n  Wayline Marker\n  Route Scroll\n", run("tabs"));
    }
}
