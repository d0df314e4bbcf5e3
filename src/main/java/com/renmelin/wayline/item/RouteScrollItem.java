package com.renmelin.wayline.item;

import com.renmelin.wayline.network.ImportRoutePayload;
import com.renmelin.wayline.network.WaylineNetworking;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Blank without custom data, which is what Share uses up. A written scroll carries a route, and
 * using it sends that route to the player's client to import; the scroll is not used up.
 */
public final class RouteScrollItem extends Item {
    public RouteScrollItem() {
        super(new Item.Properties().stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new ImportRoutePayload(WaylineNetworking.fromTag(data.copyTag())));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
