package com.zallarix.m2csm.baidu.servers;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the game's servers, which can't be had here: every part on 127.0.0.1, on free ports,
 * each in its own file ({@link WebServers} over HTTP, {@link NodeServer} over TCP and UDP), sharing one
 * account table. Used by the start command and by the tests; it is not part of the app.
 */
public final class GameServers implements Closeable {
    public final Accounts accounts = new Accounts();
    public final NodeServer node;
    public final WebServers web;
    private static GameServers shared;

    private GameServers() throws IOException {
        node = new NodeServer(this);
        web = new WebServers(this);
    }

    /** Starts every part. */
    public static GameServers start() throws IOException {
        GameServers servers = new GameServers();
        servers.node.start();
        servers.web.start();
        return servers;
    }

    /**
     * The servers of this JVM, started on first use. Each test class runs in a JVM of its own, so
     * they are the class's; they stop with the JVM.
     */
    public static synchronized GameServers shared() {
        if (shared == null) {
            try {
                shared = start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    /** Points the SDK's own settings at these servers. */
    public void pointSdkAtIt() {
        web.pointSdkAtIt();
        node.pointSdkAtIt();
    }

    @Override
    public void close() {
        web.close();
        node.close();
    }
}
