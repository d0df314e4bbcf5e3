// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * A string where the game holds an InteractionResult, and this stub has no getters.
     */
    private final String result;
    private final T object;

    private InteractionResultHolder(String result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>("pass", object); }
    public static <T> InteractionResultHolder<T> success(T object) { return new InteractionResultHolder<>("success", object); }
    public static <T> InteractionResultHolder<T> consume(T object) { return new InteractionResultHolder<>("consume", object); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) { return clientSide ? success(object) : consume(object); }

    @Override
    public String toString() { return result; }
}
