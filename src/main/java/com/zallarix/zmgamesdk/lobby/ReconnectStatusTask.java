/*
 * Runs after each reconnect-state change to put the matching hint in the wait dialog. States 1, 2
 * and 3 each map to their own string, and any other value gives an empty hint.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.R;

class ReconnectStatusTask implements Runnable {
    final LobbyReconnectController controller;

    ReconnectStatusTask(LobbyReconnectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String hint = "";
        switch (controller.reconnectState) {
            case 1:
                hint = controller.getActivity().getResources().getString(R.string.lobby_member_offline_connecting);
                break;
            case 2:
                hint = controller.getActivity().getResources().getString(R.string.lobby_host_offline_connecting);
                break;
            case 3:
                hint = controller.getActivity().getResources().getString(R.string.lobby_member_udp_connecting);
                break;
        }

        // The hint is dropped if the dialog is not showing yet or was dismissed;
        // ShowReconnectDialogTask posts this task again once the dialog exists.
        if (controller.waitDialog != null && controller.waitDialog.isShowing()) {
            controller.waitDialog.setHint(hint);
        }
    }
}
