package com.zallarix.zmgame;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads what the engine stand-in wrote to ENGINE_LOG after a mark. */
final class Engine {
    private static final Path FILE = Paths.get(System.getenv("ENGINE_LOG"));

    private Engine() {
    }

    static List<String> lines() {
        try {
            return Files.exists(FILE) ? Files.readAllLines(FILE, StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static int mark() {
        return lines().size();
    }

    static List<String> since(int mark) {
        List<String> all = lines();
        return all.size() <= mark ? new ArrayList<String>() : all.subList(mark, all.size());
    }
}
