/*
 * Message handler for RegistActivity that handles no codes of its own, passing every message to
 * the base Handler whatever its what value.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.os.Handler;
import android.os.Message;

final class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(final RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        final int flag = msg.what;
        switch (flag) {
            default:
                super.handleMessage(msg);
        }
    }
}
