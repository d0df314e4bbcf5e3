package com.renmelin.wayline;

import com.renmelin.wayline.client.WaylineClientState;
import com.renmelin.wayline.client.WaylineRoute;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots Wayline once per test class through the stand-in client, as its console does, in a
 * temporary game directory; each test then joins a world that no test has used yet.
 */
public abstract class GameTest {
    @TempDir
    protected static Path gameDir;
    protected static String bootLog;
    private static Main main;
    private static int worlds;

    @BeforeAll
    static void boot() throws Exception {
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            main = new Main("--gameDir", gameDir.toString());
        } finally {
            System.setErr(stderr);
        }
        bootLog = printed.toString(StandardCharsets.UTF_8);
    }

    @BeforeEach
    void joinFreshWorld() {
        run("join world world" + ++worlds);
    }

    /** Runs console commands and returns what they printed. */
    protected static String run(String... commands) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) {
                main.execute(command);
            }
        } finally {
            System.setOut(console);
        }
        String output = printed.toString(StandardCharsets.UTF_8);
        console.print(output);
        return output;
    }

    protected static WaylineRoute newest() {
        return WaylineClientState.routes().getFirst();
    }

    /** The library file that holds the route with this id, else null. */
    protected static Path savedFile(String id) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(gameDir.resolve("config/wayline/worlds"))) {
            for (Path file : files) {
                if (Files.readString(file).contains(id)) return file;
            }
        }
        return null;
    }
}
