/*
 * Checks sharing a route onto a Route Scroll: a blank scroll used up outside creative, a dropped
 * scroll when the inventory is full, a new route imported on every use, and the 4096-point cap on
 * both the wire and tag formats. In RouteScrollItem, each use sends the scroll's data to the
 * client and keeps the scroll.
 */
package com.renmelin.wayline.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;
import com.renmelin.wayline.client.WaylineClientState;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class SharingTest extends GameTest {
    /** Records "Route 1", then presses Share in its edit screen. */
    private static final String[] SHARE = {"key G", "walk 5 64 0", "key G", "key J", "click 11", "click 10"};

    @Test
    void shareUsesUpABlankScrollForAWrittenOne() {
        run("give wayline:route_scroll 2");
        assertTrue(run(SHARE).contains("[action bar] Wrote Route 1 onto a Route Scroll"));
        // Of two blanks, one is used up. The written scroll goes in the next slot and carries
        // custom data and a custom name.
        assertEquals("  0: 1 x Route Scroll\n  1: 1 x Route 1 [minecraft:custom_data, minecraft:custom_name]\n", inventory());
    }

    @Test
    void shareNeedsABlankScrollOutsideCreative() {
        assertTrue(run(SHARE).contains("[action bar] You need a blank Route Scroll to share a route"));
        assertEquals("", inventory());
        // Two escapes close the edit screen and then the manager. In creative the one blank is not
        // used up, so slot 0 still holds it.
        run("key escape", "key escape", "creative on", "give wayline:route_scroll", "key J", "click 11", "click 10");
        assertEquals("  0: 1 x Route Scroll\n  1: 1 x Route 1 [minecraft:custom_data, minecraft:custom_name]\n", inventory());
    }

    @Test
    void shareDropsTheScrollWhenTheInventoryIsFull() {
        run("give wayline:route_scroll 2");
        for (int slot = 1; slot < 36; slot++) {
            // Markers stack to one, so 35 of them fill slots 1 to 35 and leave no room for the
            // written scroll.
            run("give wayline:wayline_marker");
        }
        assertTrue(run(SHARE).contains("[dropped] 1 x Route 1"));
        assertEquals(1, Minecraft.getInstance().serverPlayer.dropped.size());
    }

    @Test
    void writtenScrollImportsANewRouteEachUse() {
        // In creative, sharing needs no blank scroll, and slot 0 ends up holding the written one.
        run("creative on");
        run(SHARE);
        String firstId = newest().id;
        assertTrue(run("key escape", "key escape", "use 0").contains("[action bar] Imported Route 1"));
        run("use 0");
        // The recorded route plus one import per use makes 3, each import with a new id.
        assertEquals(3, WaylineClientState.routes().size());
        assertNotEquals(firstId, newest().id);
        assertEquals(WaylineClientState.sharedData(firstId).points(), WaylineClientState.sharedData(newest().id).points());
    }

    @Test
    void wireAndItemFormatsKeepTheFirst4096Points() {
        // 5000 points, well above the cap, with the index placed in x and z so the kept prefix can
        // be compared.
        SharedRouteData route = new SharedRouteData("Long way", "Camp", "Tower", 0x66B5FF, IntStream.range(0, 5000)
                .mapToObj(index -> new SharedRouteData.Point(index, 64.5, -index, "minecraft:overworld")).toList());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        SharedRouteData.write(buffer, route);
        SharedRouteData read = SharedRouteData.read(buffer);
        // Writing keeps the first 4096 points and leaves the other fields as they were.
        assertEquals(new SharedRouteData("Long way", "Camp", "Tower", 0x66B5FF, route.points().subList(0, 4096)), read);
        assertEquals(read, WaylineNetworking.fromTag(WaylineNetworking.toTag(route)));
    }

    @Test
    void pointCountOverTheCapIsRefused() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The string limits and the colour int copy the layout that write produces, and the count
        // 4097 is one over the cap, so read throws before any point is read.
        buffer.writeUtf("Route", 40).writeUtf("Start", 32).writeUtf("End", 32).writeInt(0).writeVarInt(4097);
        assertThrows(IllegalArgumentException.class, () -> SharedRouteData.read(buffer));
    }

    private static String inventory() {
        return run("inventory");
    }
}
