// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The one player; messages, sounds and drops are printed to the console. */
public abstract class Player {
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory;
    private Level level;
    private Vec3 position = new Vec3(0, 64, 0);
    private boolean creative;

    protected Player(Level level, Inventory inventory) {
        this.level = level;
        this.inventory = inventory;
    }

    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always gives an empty stack here, unlike the game's offhand slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation());
    }

    /**
     * Records and prints the stack instead of spawning an item entity as the game does.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
        System.out.println("[dropped] " + stack);
    }
}
