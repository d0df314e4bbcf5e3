/*
 * Declares one creative tab in the wayline namespace that shows every entry of the WaylineItems
 * register in registration order, with the marker item as its icon. register must be called with
 * the mod event bus for the tab to be created.
 */
package com.renmelin.wayline.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Groups all Wayline items under a single creative inventory tab. */
public final class WaylineCreativeTabs {
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "wayline");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.wayline.main"))
            .icon(() -> WaylineItems.WAYLINE_MARKER.get().getDefaultInstance())
            .displayItems((parameters, output) -> WaylineItems.ITEMS.getEntries()
                    .forEach(item -> output.accept(item.get())))
            .build());

    private WaylineCreativeTabs() {}

    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
