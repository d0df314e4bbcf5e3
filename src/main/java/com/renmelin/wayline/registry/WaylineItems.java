/*
 * Registers the marker and scroll items in a deferred register for the wayline namespace. register
 * must attach it to the mod event bus before the DeferredItem holders can be resolved.
 */
package com.renmelin.wayline.registry;

import com.renmelin.wayline.item.RouteScrollItem;
import com.renmelin.wayline.item.WaylineMarkerItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Centralized item registry for Wayline. */
public final class WaylineItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("wayline");

    public static final DeferredItem<Item> WAYLINE_MARKER =
            ITEMS.register("wayline_marker", WaylineMarkerItem::new);
    /**
     * The networking code matches on this item both to find blank scrolls and to build written
     * ones.
     */
    public static final DeferredItem<Item> ROUTE_SCROLL =
            ITEMS.register("route_scroll", RouteScrollItem::new);

    private WaylineItems() {}

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
