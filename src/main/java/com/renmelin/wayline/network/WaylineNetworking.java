/*
 * Registers the two route payloads and handles them. An export request from a client becomes NBT
 * on a new scroll item in the sender's inventory, and an import packet on the client passes the
 * route to client state. Both handlers defer their work with enqueueWork, so inventory and state
 * changes run on the main thread instead of the network thread. toTag and fromTag convert a route
 * to and from compound NBT and cap points at MAX_POINTS, like the byte codec.
 */
package com.renmelin.wayline.network;

import com.renmelin.wayline.client.WaylineClientState;
import com.renmelin.wayline.registry.WaylineItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Handles route transfer between client state and server inventories. */
public final class WaylineNetworking {
    private WaylineNetworking() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string for these payloads to be
        // accepted.
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToServer(ExportRoutePayload.TYPE, ExportRoutePayload.STREAM_CODEC, WaylineNetworking::handleExport);
        registrar.playToClient(ImportRoutePayload.TYPE, ImportRoutePayload.STREAM_CODEC, WaylineNetworking::handleImport);
    }

    private static void handleExport(ExportRoutePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a server-side player can receive the scroll; any other context leaves without
            // effect.
            if (!(context.player() instanceof ServerPlayer player)) return;
            // -1 means no blank was found; a blank is a scroll without custom data, so scrolls
            // that already hold a route are never consumed.
            int blankSlot = -1;
            for (int index = 0; index < player.getInventory().getContainerSize(); index++) {
                ItemStack stack = player.getInventory().getItem(index);
                if (stack.is(WaylineItems.ROUTE_SCROLL.get()) && !stack.has(DataComponents.CUSTOM_DATA)) { blankSlot = index; break; }
            }
            // Creative players may export without a blank scroll, and in creative a blank that was
            // found is left untouched.
            if (blankSlot < 0 && !player.isCreative()) {
                player.displayClientMessage(Component.translatable("message.wayline.need_blank_scroll"), true);
                return;
            }
            // Only one item is taken, so a stack of several blanks loses just one.
            if (blankSlot >= 0 && !player.isCreative()) player.getInventory().getItem(blankSlot).shrink(1);
            ItemStack scroll = new ItemStack(WaylineItems.ROUTE_SCROLL.get());
            scroll.set(DataComponents.CUSTOM_DATA, CustomData.of(toTag(payload.route())));
            scroll.set(DataComponents.CUSTOM_NAME, Component.literal(payload.route().name()));
            // When the inventory has no room, the written scroll is dropped in the world so it is
            // not lost.
            if (!player.getInventory().add(scroll)) player.drop(scroll, false);
            player.displayClientMessage(Component.translatable("message.wayline.scroll_created", payload.route().name()), true);
        });
    }

    private static void handleImport(ImportRoutePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> WaylineClientState.importSharedRoute(payload.route()));
    }

    public static CompoundTag toTag(SharedRouteData route) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", route.name()); tag.putString("StartName", route.startName());
        tag.putString("EndName", route.endName()); tag.putInt("Color", route.color());
        ListTag points = new ListTag();
        // Limiting here means the NBT never stores more points than a packet could carry.
        route.points().stream().limit(SharedRouteData.MAX_POINTS).forEach(point -> {
            CompoundTag pointTag = new CompoundTag();
            pointTag.putDouble("X", point.x()); pointTag.putDouble("Y", point.y());
            pointTag.putDouble("Z", point.z()); pointTag.putString("Dimension", point.dimension());
            points.add(pointTag);
        });
        tag.put("Points", points);
        return tag;
    }

    public static SharedRouteData fromTag(CompoundTag tag) {
        // A missing Points list, or one of another element type, yields an empty list and so a
        // route with no points.
        ListTag pointList = tag.getList("Points", Tag.TAG_COMPOUND);
        List<SharedRouteData.Point> points = new ArrayList<>();
        for (int index = 0; index < Math.min(pointList.size(), SharedRouteData.MAX_POINTS); index++) {
            CompoundTag pointTag = pointList.getCompound(index);
            points.add(new SharedRouteData.Point(pointTag.getDouble("X"), pointTag.getDouble("Y"),
                    pointTag.getDouble("Z"), pointTag.getString("Dimension")));
        }
        // Missing keys fall back to their default values, so a scroll without route data still
        // produces a route object.
        return new SharedRouteData(tag.getString("Name"), tag.getString("StartName"), tag.getString("EndName"),
                tag.getInt("Color"), List.copyOf(points));
    }
}
