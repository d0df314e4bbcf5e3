// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1), written from the calls made to it; not the game's code.
// The start: a client that loads mods the way NeoForge does and is played through typed commands.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

/**
 * The game's Main only parses launch options and starts the windowed client; here the class itself
 * loads the mods, joins a world or server and is then driven by typed console commands.
 */
public final class Main {
    private static final String COMMANDS = """
            Commands:
              tick [N]                  N client ticks
              walk X Y Z [N]            walk in a straight line to X Y Z over N ticks
              tp X Y Z | dimension ID   move, or change dimension (e.g. minecraft:the_nether)
              key NAME                  press a key: a letter, or escape
              screen                    show the open screen and its numbered widgets
              click N | type N TEXT     press widget N, or type into edit box N
              scroll up|down            turn the mouse wheel over the screen
              hud | look                draw the HUD, or the routes in the world
              give ITEM [COUNT] | inventory | use SLOT | creative on|off
              tabs                      the creative tabs
              join world NAME | join server ADDRESS | quit""";

    private final Path gameDir;
    private final Minecraft minecraft;
    private final IEventBus gameBus = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type + " is posted on the mod bus");
    }).build();
    private final List<IEventBus> modBuses = new ArrayList<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    /** Boots the client: --gameDir DIR, then --world NAME or --server ADDRESS to join. */
    public Main(String... args) throws Exception {
        List<String> options = Arrays.asList(args);
        gameDir = Path.of(option(options, "--gameDir", "run"));
        minecraft = new Minecraft(gameDir.toFile());
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            loadMod(toml);
        }
        // Only the item and creative-tab registries get a RegisterEvent here; NeoForge posts one
        // RegisterEvent for every registry.
        postOnModBuses(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        postOnModBuses(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
        postOnModBuses(new RegisterKeyMappingsEvent(keyMappings));
        postOnModBuses(new RegisterPayloadHandlersEvent());
        String world = option(options, "--world", null);
        String server = option(options, "--server", null);
        if (world != null || server != null) join(world, server);
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(args);
        System.out.println("Type a command; an unknown one lists them all.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank() && !game.execute(line.trim())) break;
        }
    }

    private static String option(List<String> options, String name, String fallback) {
        int index = options.indexOf(name);
        return index >= 0 && index + 1 < options.size() ? options.get(index + 1) : fallback;
    }

    /** Finds the @Mod class and the @EventBusSubscriber classes in the class-path entry that holds this mods.toml. */
    private void loadMod(URL toml) throws Exception {
        String modId;
        try (var in = toml.openStream()) {
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) return;
            modId = matcher.group(1);
        }
        Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(Path.of(toml.getPath().substring(5, toml.getPath().indexOf("!/")))).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modBuses.add(modBus);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class") && !path.endsWith("module-info.class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a constructor taking exactly one IEventBus is accepted; NeoForge also lets a
            // @Mod constructor take a ModContainer or a Dist, in any order.
            if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class).newInstance(modBus);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
        Path lang = root.resolve("assets").resolve(modId).resolve("lang").resolve("en_us.json");
        if (Files.isRegularFile(lang)) {
            try (Reader reader = Files.newBufferedReader(lang)) {
                // Only each mod's en_us file is read; the game also loads the player's chosen
                // language on top of en_us.
                Language.load(reader);
            }
        }
    }

    private void postOnModBuses(net.neoforged.bus.api.Event event) {
        modBuses.forEach(bus -> bus.post(event));
    }

    /** Runs one console command and prints what a player would see; false once the player quits. */
    public boolean execute(String line) {
        String[] words = line.split("\\s+");
        Screen screenBefore = minecraft.screen;
        try {
            switch (words[0]) {
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "walk" -> walk(position(words), words.length > 4 ? Integer.parseInt(words[4]) : 0);
                case "tp" -> moveTo(position(words));
                case "dimension" -> changeDimension(ResourceLocation.parse(words[1]));
                case "key" -> key(words[1]);
                case "screen" -> printScreen();
                case "click" -> {
                    if (widget(words[1]) instanceof Button button) button.onPress();
                }
                case "type" -> type((EditBox) widget(words[1]), line.split("\\s+", 3)[2]);
                case "scroll" -> minecraft.screen.mouseScrolled(320, 180, 0, words[1].equals("up") ? 1 : -1);
                case "hud" -> hud();
                case "look" -> look();
                case "give" -> give(ResourceLocation.parse(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                case "inventory" -> inventory();
                case "use" -> use(Integer.parseInt(words[1]));
                case "creative" -> {
                    minecraft.player.setCreative(words[1].equals("on"));
                    minecraft.serverPlayer.setCreative(words[1].equals("on"));
                    System.out.println("Creative mode " + words[1]);
                }
                case "tabs" -> tabs();
                case "join" -> join(words[1].equals("world") ? words[2] : null, words[1].equals("server") ? words[2] : null);
                case "quit" -> {
                    return false;
                }
                default -> System.out.println(COMMANDS);
            }
        } catch (Exception error) {
            System.out.println("Could not run '" + line + "': " + error);
        }
        if (minecraft.screen != screenBefore) {
            System.out.println(minecraft.screen == null ? "[screen closed]" : "[screen] " + minecraft.screen.getTitle().getString());
        }
        return true;
    }

    private void tick(int count) {
        // Each tick posts only ClientTickEvent.Post; the game posts ClientTickEvent.Pre before the
        // tick as well.
        for (int index = 0; index < count; index++) gameBus.post(new ClientTickEvent.Post());
    }

    private static Vec3 position(String[] words) {
        return new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    /** Steps of about 0.2 blocks a tick, unless the number of ticks is given. */
    private void walk(Vec3 target, int ticks) {
        Vec3 start = minecraft.player.position();
        int steps = ticks > 0 ? ticks : Math.max(1, (int) Math.ceil(start.distanceTo(target) / 0.2));
        for (int step = 1; step <= steps; step++) {
            setPosition(start.add(target.subtract(start).scale((double) step / steps)));
            tick(1);
        }
        printPosition();
    }

    private void moveTo(Vec3 target) {
        setPosition(target);
        printPosition();
    }

    private void setPosition(Vec3 position) {
        minecraft.player.setPos(position);
        minecraft.serverPlayer.setPos(position);
    }

    private void printPosition() {
        System.out.println("At " + minecraft.player.position() + " in " + minecraft.level.dimension().location());
    }

    private void changeDimension(ResourceLocation dimension) {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, dimension);
        minecraft.level = new ClientLevel(key);
        minecraft.player.setLevel(minecraft.level);
        minecraft.serverPlayer.setLevel(new ServerLevel(key));
        printPosition();
    }

    /** To the open screen, else to the registered key mappings, whose presses the next tick takes. */
    private void key(String name) {
        int keyCode = name.equalsIgnoreCase("escape") ? GLFW.GLFW_KEY_ESCAPE : Character.toUpperCase(name.charAt(0));
        if (minecraft.screen != null) {
            // The scan code and modifiers are always 0, so listeners never see Shift, Ctrl or Alt
            // held; the game passes the real scan code and modifier bits.
            minecraft.screen.keyPressed(keyCode, 0, 0);
            return;
        }
        keyMappings.stream().filter(mapping -> mapping.matches(keyCode)).forEach(KeyMapping::click);
        tick(1);
    }

    /**
     * Clicks the box to focus it, then types each character as the keyboard does: its key goes to
     * the screen first, and the character to the box only while the screen still holds that box.
     */
    private void type(EditBox box, String text) {
        box.setFocused(true);
        for (char character : text.toCharArray()) {
            minecraft.screen.keyPressed(Character.toUpperCase(character), 0, 0);
            if (minecraft.screen.children().contains(box)) box.insertText(String.valueOf(character));
        }
    }

    private AbstractWidget widget(String number) {
        return minecraft.screen.children().get(Integer.parseInt(number));
    }

    private void printScreen() {
        Screen screen = minecraft.screen;
        if (screen == null) {
            System.out.println("No screen is open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics(640);
        screen.render(graphics, 0, 0, 0);
        System.out.println("== " + screen.getTitle().getString() + " ==");
        graphics.texts.forEach(text -> System.out.println("  " + text));
        List<AbstractWidget> widgets = screen.children();
        for (int index = 0; index < widgets.size(); index++) {
            String label = widgets.get(index) instanceof EditBox box
                    ? "edit box: " + (box.getValue().isEmpty() ? "(" + box.getHint().getString() + ")" : box.getValue())
                    : widgets.get(index).getMessage().getString();
            System.out.println("  [" + index + "] " + label);
        }
    }

    private void hud() {
        GuiGraphics graphics = new GuiGraphics(640);
        // Only RenderGuiEvent.Post is posted; the game posts RenderGuiEvent.Pre before drawing the
        // HUD as well.
        gameBus.post(new RenderGuiEvent.Post(graphics));
        System.out.println(graphics.texts.isEmpty() ? "HUD: nothing drawn" : "HUD: " + String.join(" | ", graphics.texts));
    }

    private void look() {
        LevelRenderer.BOXES.clear();
        minecraft.font.drawnLabels.clear();
        // Only the AFTER_TRANSLUCENT_BLOCKS stage is posted, once per command; the game posts
        // RenderLevelStageEvent for every stage on every frame.
        gameBus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new Camera(minecraft.player.position()), new PoseStack()));
        Map<String, Long> perColour = LevelRenderer.BOXES.stream().collect(Collectors.groupingBy(box -> String.format("#%02X%02X%02X",
                Math.round(box.red() * 255), Math.round(box.green() * 255), Math.round(box.blue() * 255)), TreeMap::new, Collectors.counting()));
        System.out.println(LevelRenderer.BOXES.size() + " boxes drawn" + (LevelRenderer.BOXES.stream().anyMatch(box -> !box.depthTest()) ? " through walls" : ""));
        perColour.forEach((colour, count) -> System.out.println("  " + colour + ": " + count));
        minecraft.font.drawnLabels.forEach(label -> System.out.println("  label: " + label));
    }

    private void give(ResourceLocation id, int count) {
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            System.out.println("Unknown item " + id);
            return;
        }
        ItemStack stack = new ItemStack(item, count);
        System.out.println(minecraft.player.getInventory().add(stack) ? "Gave " + count + " x " + stack.getHoverName().getString() : "The inventory is full");
    }

    private void inventory() {
        Inventory inventory = minecraft.player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (!inventory.getItem(slot).isEmpty()) System.out.println("  " + slot + ": " + inventory.getItem(slot));
        }
    }

    /** A right click: the item is used on the client side, then on the server side. */
    private void use(int slot) {
        minecraft.player.getInventory().selected = slot;
        ItemStack stack = minecraft.player.getInventory().getSelected();
        if (stack.isEmpty()) {
            System.out.println("Slot " + slot + " is empty");
            return;
        }
        stack.getItem().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        stack.getItem().use(minecraft.serverPlayer.level(), minecraft.serverPlayer, InteractionHand.MAIN_HAND);
    }

    private void tabs() {
        BuiltInRegistries.CREATIVE_MODE_TAB.entrySet().forEach(entry -> {
            System.out.println(entry.getKey() + ": " + entry.getValue().getDisplayName().getString()
                    + " (icon: " + entry.getValue().getIconItem().getHoverName().getString() + ")");
            entry.getValue().getDisplayItems().forEach(stack -> System.out.println("  " + stack.getHoverName().getString()));
        });
    }

    /** A singleplayer world under <gameDir>/saves, or a server, in the overworld with a fresh inventory. */
    private void join(String world, String server) throws IOException {
        minecraft.setScreen(null);
        Path folder = world == null ? null : Files.createDirectories(gameDir.resolve("saves").resolve(world));
        Inventory inventory = new Inventory();
        minecraft.level = new ClientLevel(Level.OVERWORLD);
        minecraft.player = new LocalPlayer(minecraft.level, inventory);
        minecraft.serverPlayer = new ServerPlayer(new ServerLevel(Level.OVERWORLD), inventory);
        minecraft.setConnection(server == null ? null : new ServerData(server), folder == null ? null : new IntegratedServer(folder));
        System.out.println("Joined " + (world != null ? "world " + world : "server " + server));
    }
}
