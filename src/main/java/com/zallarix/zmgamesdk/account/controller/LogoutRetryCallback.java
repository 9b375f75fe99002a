/*
 * Once the logout started by a logout notify finishes, passes that notify's code to
 * BackgroundController.handleCode.
 */
package com.zallarix.zmgamesdk.account.controller;

class LogoutRetryCallback implements LogoutListener {
    final BackgroundController controller;
    final int code;

    LogoutRetryCallback(BackgroundController _controller, int _code) {
        this.controller = _controller;
        this.code = _code;
    }

    @Override
    public void onLogoutFinished() {
        this.controller.handleCode(this.code);
    }
}
