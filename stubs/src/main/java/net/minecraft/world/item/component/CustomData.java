// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** A tag kept on an item stack; it is copied both in and out. */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }

    @Override
    public boolean equals(Object other) { return other instanceof CustomData data && tag.equals(data.tag); }

    @Override
    public int hashCode() { return tag.hashCode(); }
}
