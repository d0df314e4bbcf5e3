/*
 * Wraps a SharedRouteData as a server-to-client custom payload whose bytes are written and parsed
 * by SharedRouteData, the same layout the export payload uses.
 */
package com.renmelin.wayline.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server-to-client packet carrying a route for the client to import. */
public record ImportRoutePayload(SharedRouteData route) implements CustomPacketPayload {
    /**
     * This path differs from the export type's, so the registrar can bind each direction to its
     * own codec and handler.
     */
    public static final Type<ImportRoutePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("wayline", "import_route"));
    public static final StreamCodec<FriendlyByteBuf, ImportRoutePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload), buf -> decode(buf));

    /**
     * Returning TYPE lets the network layer find this payload's registered codec when sending.
     */
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    private static ImportRoutePayload decode(FriendlyByteBuf buf) { return new ImportRoutePayload(SharedRouteData.read(buf)); }
    private static void encode(FriendlyByteBuf buf, ImportRoutePayload payload) { SharedRouteData.write(buf, payload.route); }
}
