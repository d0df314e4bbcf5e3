// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values; a missing key or one of another type reads as "", 0, an empty list or tag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void put(String key, Tag value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public double getDouble(String key) { return values.get(key) instanceof Double value ? value : 0.0; }
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag value ? value : new ListTag(); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && values.equals(tag.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
