/*
 * Closes the login dialog when run; LoginDialog posts it with a delay after a successful login.
 */
package com.bralefen.sdk.login;

class DismissTask implements Runnable {
    final LoginDialog dialog;

    DismissTask(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
