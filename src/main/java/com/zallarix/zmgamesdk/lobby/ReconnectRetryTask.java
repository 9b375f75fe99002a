/*
 * Scheduled one minute after a connection loss to open the reconnect dialog, unless reset cancels
 * it first.
 */
package com.zallarix.zmgamesdk.lobby;

class ReconnectRetryTask implements Runnable {
    final LobbyReconnectController controller;

    ReconnectRetryTask(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showReconnectDialog();
    }
}
