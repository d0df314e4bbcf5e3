// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/** The en_us translations: the loader's few vanilla keys, plus each mod's lang file. */
public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of(
            "gui.done", "Done", "options.on", "ON", "options.off", "OFF"));

    private Language() {}

    public static void load(Reader json) {
        TRANSLATIONS.putAll(new Gson().<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() {}.getType()));
    }

    /** An unknown key reads as the key itself, as in the game. */
    public static String getOrDefault(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
