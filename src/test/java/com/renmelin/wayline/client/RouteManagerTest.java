/*
 * Opens the route manager and uses its row buttons to check list order and scrolling, following
 * from the nearer end, portal guidance, hiding, deleting with undo, and editing. Clicks refer to
 * widget numbers, so each test depends on where the newest route sits: row one, buttons 9 to 12.
 */
package com.renmelin.wayline.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renmelin.wayline.GameTest;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The manager's widgets: 0 settings, 1 name, 2-7 colours, 8 start; then per row hide, follow, edit, delete from 9. */
class RouteManagerTest extends GameTest {
    @Test
    void keyAndMarkerOpenTheManager() {
        run("key J");
        assertInstanceOf(WaylineScreen.class, Minecraft.getInstance().screen);
        run("key escape", "give wayline:wayline_marker", "use 0");
        assertInstanceOf(WaylineScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void listShowsNewestFirstAndScrolls() {
        // With no routes the list shows an empty-state line.
        assertTrue(run("key J", "screen").contains("No routes yet"));
        run("key escape");
        for (int route = 0; route < 5; route++) {
            // A G pair without moving saves a one-point route, hence "1 points".
            run("key G", "key G");
        }
        String list = run("key J", "screen");
        assertTrue(list.indexOf("Route 5\n  1 points") < list.indexOf("Route 2"), list);
        // Five routes but only four rows fit, so Route 1, the oldest, is off screen.
        assertFalse(list.contains("Route 1"), "four rows fit");
        // Two scrolls move Route 1 into view and Route 5 out.
        String scrolled = run("scroll down", "scroll down", "screen");
        assertTrue(scrolled.contains("Route 1") && !scrolled.contains("Route 5"), scrolled);
    }

    @Test
    void hidingTheFollowedRouteStopsFollowing() {
        // Follow (10), then hide (9), on the same row.
        run("key G", "walk 10 64 0", "key G", "key J", "click 10", "click 9");
        assertFalse(newest().visible);
        assertNull(WaylineClientState.activeRoute());
        run("click 9");
        assertTrue(newest().visible);
    }

    @Test
    void followRunsFromTheNearerEnd() {
        // After the walk the player is at x 10, the route's end, so following runs in reverse.
        run("key G", "walk 10 64 0", "key G", "key J", "click 10");
        assertTrue(WaylineClientState.isActive(newest().id) && WaylineClientState.activeReverse());
        run("click 10");
        assertNull(WaylineClientState.activeRoute());
        // At x 1 the start is nearer, so following runs forward.
        run("key escape", "tp 1 64 0", "key J", "click 10");
        assertTrue(WaylineClientState.isActive(newest().id) && !WaylineClientState.activeReverse());
    }

    @Test
    void guidanceLeadsToThePortalUntilTheGoalsDimension() {
        // The route starts in the overworld, passes through a portal at x 10 and ends in the
        // nether. Following from x 0 in the overworld points to the portal first.
        run("key G", "walk 10 64 0", "dimension minecraft:the_nether", "tick 2", "walk 10 64 20", "key G",
                "dimension minecraft:overworld", "tp 0 64 0", "key J", "click 10", "key escape");
        assertTrue(run("hud").contains("| Portal: 10 m"));
        // Once in the goal's dimension the HUD switches to the destination. The pattern accepts
        // any distance from 20 to 29 m.
        assertTrue(run("dimension minecraft:the_nether", "hud").matches("(?s).*\\| Destination: 2\\d m.*"));
    }

    @Test
    void deleteCanUndoOnlyTheLatest() {
        // Two routes are saved. Each click 12 deletes whichever route is on row one: first Route
        // 2, then Route 1.
        run("key G", "key G", "key G", "key G", "key J");
        assertTrue(run("click 12").contains("[action bar] Deleted Route 2"));
        // Two undos bring back only Route 1, the most recent deletion.
        run("click 12", "key U", "key U");
        assertEquals(1, WaylineClientState.routes().size());
        assertEquals("Route 1", newest().name);
    }

    @Test
    void uTypedInTheNameBoxIsTextNotUndo() {
        // Deleting the only route leaves row one empty. Then "Ulm" is typed into name box 1 of the
        // manager.
        run("key G", "key G", "key J", "click 12", "type 1 Ulm");
        // The U in "Ulm" does not undo the deletion.
        assertTrue(WaylineClientState.routes().isEmpty());
        assertTrue(run("screen").contains("edit box: Ulm"));
    }

    @Test
    void editSavesNamesAndColourAndKeepsBlankNames() {
        // In the edit screen, boxes 0 to 2 are name, start and end, and typing appends to the
        // current text. Click 5 picks a colour and click 9 saves, going back to the manager.
        run("key G", "key G", "key J", "click 11", "type 0 X", "type 1 Y", "type 2 Z", "click 5", "click 9");
        assertInstanceOf(WaylineScreen.class, Minecraft.getInstance().screen);
        WaylineRoute route = newest();
        assertEquals("Route 1XStartYDestinationZ", route.name + route.startName + route.endName);
        assertEquals(0xB58CFF, route.color);
        // A blank name, an empty start and a null end each leave the stored value as it is.
        WaylineClientState.updateRoute(route.id, " ", "", null, 0x54E6CF);
        assertEquals("Route 1X", newest().name);
        assertEquals("StartY", newest().startName);
    }
}
