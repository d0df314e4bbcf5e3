// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(ResourceLocation.withDefaultNamespace("block.amethyst_block.chime"));
    public static final SoundEvent LODESTONE_COMPASS_LOCK = new SoundEvent(ResourceLocation.withDefaultNamespace("item.lodestone_compass.lock"));

    private SoundEvents() {}
}
