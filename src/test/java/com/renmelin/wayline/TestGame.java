package com.renmelin.wayline;

import com.renmelin.wayline.client.WaylineClientState;
import com.renmelin.wayline.client.WaylineRoute;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Boots Wayline through the stand-in client, as its console does, in a temporary game directory. */
public final class TestGame {
    private static int worlds;
    private final Main main;

    public TestGame(Path gameDir) throws Exception {
        main = new Main("--gameDir", gameDir.toString());
    }

    /** Joins a world that no test has used yet, so the test starts with no routes. */
    public void freshWorld() {
        run("join world world" + ++worlds);
    }

    /** Runs console commands and returns what they printed. */
    public String run(String... commands) {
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
        console.print(printed.toString(StandardCharsets.UTF_8));
        return printed.toString(StandardCharsets.UTF_8);
    }

    public static WaylineRoute newest() {
        return WaylineClientState.routes().getFirst();
    }
}
