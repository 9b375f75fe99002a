package com.zallarix.m2csm.baidu.servers;

/** Skeleton: filled in by its own change. */
public final class WebServers {
    private final GameServers servers;

    WebServers(GameServers servers) {
        this.servers = servers;
    }

    void start() {
    }

    void pointSdkAtIt() {
    }

    void close() {
    }
}
