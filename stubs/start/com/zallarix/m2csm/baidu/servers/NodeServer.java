package com.zallarix.m2csm.baidu.servers;

/** Skeleton: filled in by its own change. */
public final class NodeServer {
    private final GameServers servers;

    NodeServer(GameServers servers) {
        this.servers = servers;
    }

    /** The TCP port of the node server, which the login server's check_login hands out. */
    public int port() {
        return 0;
    }

    void start() {
    }

    void pointSdkAtIt() {
    }

    void close() {
    }
}
