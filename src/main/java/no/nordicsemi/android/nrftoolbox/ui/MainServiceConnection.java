/*
 * Binding callback for the UART service. On connect it takes the service instance from the binder,
 * initializes Bluetooth and connects to the device id saved in the main activity's settings. If
 * initialization fails, it finishes the activity instead.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.uartService = ((UartBinder) ibinder).getService();
        Log.d("fragment", "onServiceConnected mService= " + activity.uartService);

        if (!activity.uartService.initialize()) {
            Log.e("fragment", "Unable to initialize Bluetooth");
            activity.finish();
            // Returning here skips the connect call, because connect would refuse to run without
            // an adapter.
            return;
        }

        // Connect to the stored device.
        activity.uartService.connect(activity.deviceSettings.getDeviceId());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // After an unexpected disconnect, uartService is null until the next bind, so callers must
        // check it before use.
        activity.uartService = null;
    }
}
