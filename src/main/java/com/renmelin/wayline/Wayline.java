/*
 * Sets the mod up when the loader constructs it. Items and creative tabs are registered on the mod
 * event bus, and network payload registration is added as a listener on that same bus.
 */
package com.renmelin.wayline;

import com.mojang.logging.LogUtils;
import com.renmelin.wayline.network.WaylineNetworking;
import com.renmelin.wayline.registry.WaylineCreativeTabs;
import com.renmelin.wayline.registry.WaylineItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Wayline.MOD_ID)
public final class Wayline {
    public static final String MOD_ID = "wayline";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Wayline(IEventBus modBus) {
        WaylineItems.register(modBus);
        WaylineCreativeTabs.register(modBus);
        modBus.addListener(WaylineNetworking::registerPayloads);
        LOGGER.info("Wayline is ready to remember new paths");
    }
}
