package com.renmelin.wayline.item;

import com.renmelin.wayline.client.WaylineClient;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Opens the route manager when used. */
public final class WaylineMarkerItem extends Item {
    public WaylineMarkerItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The manager is a client screen; the server only acknowledges the use.
        if (level.isClientSide) {
            WaylineClient.openManager();
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
