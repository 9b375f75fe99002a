/*
 * Posted by showReconnectDialog; it shows the loading dialog only if reset has not dismissed and
 * cleared it since the post.
 */
package com.zallarix.zmgamesdk.lobby;

class ReconnectProgressTask implements Runnable {
    final LobbyReconnectController controller;

    ReconnectProgressTask(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.loadingDialog != null) {
            controller.loadingDialog.showDialog(0);
        }
    }
}
