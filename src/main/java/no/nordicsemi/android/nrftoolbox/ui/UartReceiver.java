package no.nordicsemi.android.nrftoolbox.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import no.nordicsemi.android.nrftoolbox.FApplication;

/**
 * Dispatches UART service broadcasts to the activity. The action checks are independent ifs, so a
 * data broadcast can pass through both data blocks below.
 */
final class UartReceiver extends BroadcastReceiver {
   final MainActivity activity;

   UartReceiver(MainActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Runs only while upgrading, before the general data block. Returning early here also skips
      // that block, so a null or "0000"-prefixed EXTRA_UPDATE drops the data for this broadcast.
      if(action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE") && FApplication.upgrading) {
         String update = intent.getStringExtra("com.nordicsemi.nrfUART.EXTRA_UPDATE");
         if(update == null || update.startsWith("0000")) {
            return;
         }

         // packetAcked is the per-packet acknowledgement that WriteDataTimerTask reads. Any other
         // frame marks the current packet as unacknowledged, so the timer resends it.
         if(update.startsWith("aa55030001")) {
            this.activity.packetAcked = true;
            // An ack after the last chunk ends the update. Clearing upgrading stops later
            // broadcasts from entering this branch.
            if(this.activity.allChunksSent) {
               Log.e("jdoe", "#########################恭喜你更新固件成功 : ");
               Log.e("jdoe", "########################发命令退出boot ");
               FApplication.upgrading = false;
               PrefsManager prefs = PrefsManager.getInstance();
               if(this.activity.firmwareVersion != null) {
                  prefs.setVersion(this.activity.firmwareVersion);
               }

               this.activity.sendMsg("AA5505000F02012579");
            }

            Log.e("jdoe", "##########################指令发包成功 : ");
         } else {
            this.activity.packetAcked = false;
            Log.e("jdoe", "##########################指令发送丢包：" + this.activity.currentPacket);
         }
      }

      if(action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
         this.activity.runOnUiThread(new GattConnectedRunnable(this));
      }

      if(action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
         this.activity.runOnUiThread(new GattDisconnectedRunnable(this));
      }

      if(action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
         // Clears the timeout that GattDisconnectedRunnable posts after a disconnect, so it does
         // not fire once services are found.
         BluetoothDevice device = intent.getParcelableExtra("device");
         this.activity.scannedDevices.remove(device);
         this.activity.mainHandler.removeCallbacks(this.activity.timeoutTask);
         MainActivity.enableNotifications(this.activity, this.activity.uartService.getSupportedServices());
      }

      if(action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
         // lastMessage is stored on the activity rather than captured, so a later broadcast can
         // replace it before the posted runnable reads it. The data bytes are captured.
         this.activity.lastMessage = intent.getStringExtra("msg");
         final byte[] data = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
         this.activity.runOnUiThread(new DataAvailableRunnable(this, data));
      }

      if(action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
         // Devices without the UART service are dropped.
         this.activity.uartService.disconnect();
      }

   }
}
