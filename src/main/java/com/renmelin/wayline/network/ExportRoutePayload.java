/*
 * Wraps a SharedRouteData as a client-to-server custom payload, handing its entire byte layout to
 * SharedRouteData.write and read so that encoding and decoding stay in step.
 */
package com.renmelin.wayline.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client request to write the route onto a blank scroll from the sender's inventory. */
public record ExportRoutePayload(SharedRouteData route) implements CustomPacketPayload {
    public static final Type<ExportRoutePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("wayline", "export_route"));
    /**
     * The codec adapts the two private helpers, which must mirror each other exactly; a change to
     * the route's fields belongs in SharedRouteData, not here.
     */
    public static final StreamCodec<FriendlyByteBuf, ExportRoutePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> encode(buf, payload), buf -> decode(buf));

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    private static ExportRoutePayload decode(FriendlyByteBuf buf) { return new ExportRoutePayload(SharedRouteData.read(buf)); }
    private static void encode(FriendlyByteBuf buf, ExportRoutePayload payload) { SharedRouteData.write(buf, payload.route); }
}
