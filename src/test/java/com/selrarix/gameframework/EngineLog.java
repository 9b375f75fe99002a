package com.selrarix.gameframework;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the lines that the engine stand-in appends to the file named by ENGINE_LOG (set by surefire).
 */
public final class EngineLog {
    private static final Path FILE = Paths.get(System.getenv("ENGINE_LOG"));

    private EngineLog() {
    }

    public static List<String> lines() {
        try {
            return Files.exists(FILE) ? Files.readAllLines(FILE, StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The number of lines so far, to read only what comes after. */
    public static int mark() {
        return lines().size();
    }

    public static List<String> since(int mark) {
        List<String> all = lines();
        return all.size() <= mark ? Collections.<String>emptyList() : all.subList(mark, all.size());
    }

    /** Waits up to 5 s for the line to reach the engine after the mark (calls from the game thread). */
    public static boolean await(int mark, String line) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (since(mark).contains(line)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
