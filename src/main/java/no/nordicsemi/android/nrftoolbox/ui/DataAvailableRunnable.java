/*
 * Handles one frame of UART data on the UI thread, posted by UartReceiver together with the
 * message string it stored in lastMessage. It first acts on lastMessage, then matches the hex form
 * of the frame against fixed frames and prefixes. It drives boolean flags on MainActivity that
 * chain steps across frames: an acknowledgement frame commits pending settings, sends the battery
 * query or the next command, and may start the firmware upgrade. A blank frame instead advances
 * the connection handshake. Any exception dismisses the progress dialog and ends handling of that
 * frame.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.proj.bluetooth.wearmelife.R;

import no.nordicsemi.android.nrftoolbox.firmware.BleManager;


final class DataAvailableRunnable implements Runnable {
   final UartReceiver receiver;
   private final byte[] data;

   DataAvailableRunnable(UartReceiver receiver, byte[] data) {
      this.receiver = receiver;
      this.data = data;
   }

   public final void run() {
      try {
         Log.e("jdoe", "#########################" + PacketUtils.bytesToHex(this.data));
         // A null frame throws here and lands in the catch. After decoding, trim strips every
         // character up to the space, so a frame of only control bytes or spaces counts as blank
         // and takes the handshake branch at the end.
         String text = new String(this.data, "UTF-8");
         // An empty lastMessage skips this block. A 54-character message takes the first path; any
         // other length goes to parseDayData.
         if(!this.receiver.activity.lastMessage.equals("")) {
            System.out.println("text==" + this.receiver.activity.lastMessage);
            if(this.receiver.activity.lastMessage.length() == 54) {
               System.out.println("获取mcuid成功===" + this.receiver.activity.lastMessage.subSequence(10, 26));
               this.receiver.activity.sendMsg(PacketUtils.buildTimePacket());
               Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.clear_data), Toast.LENGTH_SHORT).show();
               this.receiver.activity.sendDone = true;
               // Appends the current device id to the comma-separated list of known ids, which the
               // blank-frame branch below checks to end the initial sync.
               PrefsManager.getInstance().setDeviceIds(this.receiver.activity.deviceSettings.getDeviceIds() + "," + this.receiver.activity.deviceSettings.getDeviceId());
            } else {
               MainActivity.parseDayData(this.receiver.activity, this.receiver.activity.lastMessage);
            }
         }

         if(!text.trim().equals("")) {
            String value;
            BleManager bleManager;
            Intent intentRead;
            // The battery query step further down sets this flag. The first non-blank frame after
            // that query is read here, before the same frame is also matched against the fixed
            // frames below.
            if(this.receiver.activity.batteryReplyPending) {
               this.receiver.activity.batteryReplyPending = false;
               // Reads the byte at hex characters 10 to 12 as the level and caps it: 0x4B gives
               // "75", while 0x70 (112) gives "100".
               value = !(Integer.parseInt(PacketUtils.bytesToHex(this.data).trim().substring(10, 12), 16) < 101)?"100":Integer.parseInt(PacketUtils.bytesToHex(this.data).trim().substring(10, 12), 16) + "";
               this.receiver.activity.deviceSettings.setBattery(value);
               intentRead = new Intent("read");
               this.receiver.activity.sendBroadcast(intentRead);
            }

            System.out.println(PacketUtils.bytesToHex(this.data));
            // Exact match on the acknowledgement frame. Each pending-flag block below is tested in
            // turn, so one frame can complete several steps, and their order decides which steps
            // chain within this same frame.
            if(PacketUtils.bytesToHex(this.data).trim().equals("aa550300017149")) {
               this.receiver.activity.progressDialog.dismiss();
               // The user profile values held on the activity are written to deviceSettings only
               // once the device acknowledges them.
               if(this.receiver.activity.profileSent) {
                  MainActivity.resetProfileSent(this.receiver.activity);
                  this.receiver.activity.deviceSettings.setUserName(this.receiver.activity.userName);
                  this.receiver.activity.deviceSettings.setUserHeight(this.receiver.activity.height);
                  this.receiver.activity.deviceSettings.setUserWeight(this.receiver.activity.weight);
                  this.receiver.activity.deviceSettings.setUserSex(this.receiver.activity.sex);
                  this.receiver.activity.deviceSettings.setUserBirthday(this.receiver.activity.birthday);
                  this.receiver.activity.deviceSettings.setUserWeightUi(this.receiver.activity.heightPosition);
                  this.receiver.activity.deviceSettings.setUserHeightUi(this.receiver.activity.weightPosition);
                  this.receiver.activity.deviceSettings.setUserBirthdayUi(this.receiver.activity.agePosition);
                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
               }

               // Alarm time and week are saved only after the acknowledgement, followed by a
               // "read" broadcast.
               if(this.receiver.activity.timeSyncPending) {
                  MainActivity.resetTimeSyncPending(this.receiver.activity);
                  this.receiver.activity.deviceSettings.setAlarmTime(this.receiver.activity.time);
                  this.receiver.activity.deviceSettings.setAlarmWeek(this.receiver.activity.week);
                  intentRead = new Intent("read");
                  this.receiver.activity.sendBroadcast(intentRead);
                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
               }

               // The sitting-time range follows the same pattern: it is saved to deviceSettings
               // only on acknowledgement.
               if(this.receiver.activity.rangeSyncPending) {
                  MainActivity.resetRangeSyncPending(this.receiver.activity);
                  this.receiver.activity.deviceSettings.setSittingTimeStart(this.receiver.activity.rangeStart);
                  this.receiver.activity.deviceSettings.setSittingTimeEnd(this.receiver.activity.rangeEnd);
                  this.receiver.activity.deviceSettings.setSittingWeek(this.receiver.activity.rangeWeek);
                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
               }

               // Setting batteryReplyPending makes the next non-blank frame be read as the battery
               // value above.
               if(this.receiver.activity.batteryQueryPending) {
                  this.receiver.activity.batteryReplyPending = true;
                  this.receiver.activity.batteryQueryPending = false;
                  // The command body is checksummed with computeCrc and the result turned into
                  // hex, and a three-digit result is zero-padded to four. A result below 0x100
                  // gives fewer than three digits, so the substring below throws and the catch
                  // handles it.
                  value = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils.hexStringToBytes("030008"))));
                  if(value.length() == 3) {
                     value = "0" + value;
                  }

                  // The two checksum bytes are appended low byte first: 0x1A2B becomes "2b1a", and
                  // 0xABC becomes "0abc" and then "bc0a".
                  String stepCommand = "030008" + value.substring(2, 4) + value.substring(0, 2);
                  this.receiver.activity.sendMsg("AA55" + stepCommand);
               }

               // Worked order for this frame: sendDone sends the fixed command, sets clearDone and
               // clears dayDataDone. The clearDone block below then runs in the same pass, skips
               // its inner step and clears clearDone.
               if(this.receiver.activity.sendDone) {
                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
                  this.receiver.activity.sendMsg("AA5503000E9EB8");
                  this.receiver.activity.sendDone = false;
                  this.receiver.activity.dayDataDone = false;
                  this.receiver.activity.clearDone = true;
               }

               if(this.receiver.activity.clearDone) {
                  // The fixed frame further below sets this flag together with clearDone.
                  // batteryQueryPending is set here after the query block above has already run,
                  // so the query goes out at the following acknowledgement.
                  if(this.receiver.activity.dayDataDone) {
                     this.receiver.activity.sendMsg(PacketUtils.buildTimePacket());
                     this.receiver.activity.dayDataDone = false;
                     this.receiver.activity.batteryQueryPending = true;
                     Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.wait), Toast.LENGTH_SHORT).show();
                  }

                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.sucess), Toast.LENGTH_SHORT).show();
                  this.receiver.activity.clearDone = false;
               }

               // Runs last, so the upgrade starts only after the other pending steps for this
               // acknowledgement.
               if(this.receiver.activity.clearPending) {
                  MainActivity.resetClearPending(this.receiver.activity);
                  MainActivity.startFirmwareUpgrade(this.receiver.activity);
               }
            } else if(PacketUtils.bytesToHex(this.data).trim().equals("aa550500150000c48b")) {
               value = PacketUtils.bytesToHex(this.data).trim().substring(10, 12);
               bleManager = BleManager.getInstance(this.receiver.activity.context);
               bleManager.checkFirmware(value);
            } else if(PacketUtils.bytesToHex(this.data).trim().equals("aa55050015000286ab")) {
               value = PacketUtils.bytesToHex(this.data).trim().substring(12, 14);
               bleManager = BleManager.getInstance(this.receiver.activity.context);
               bleManager.checkFirmware(value);
            } else if(!PacketUtils.bytesToHex(this.data).trim().equals("aa550300f20d96")) {
               // Sends a fixed command and sets clearDone with dayDataDone. At the next
               // acknowledgement the clearDone block then sends the time packet and arms the
               // battery query, unless sendDone has cleared dayDataDone first.
               if(PacketUtils.bytesToHex(this.data).trim().equals("aa550300f16ea6")) {
                  this.receiver.activity.sendMsg("AA5503000E9EB8");
                  Toast.makeText(this.receiver.activity, this.receiver.activity.getResources().getString(R.string.clear_data), Toast.LENGTH_SHORT).show();
                  this.receiver.activity.clearDone = true;
                  this.receiver.activity.dayDataDone = true;
               } else if(PacketUtils.bytesToHex(this.data).trim().equals("aa5504001001a3d9")) {
                  System.out.println("進入BOOT成功");
                  this.receiver.activity.sendMsg("AA5503000979C8");
               } else if(PacketUtils.bytesToHex(this.data).trim().substring(0, 10).equals("aa550f0009")) {
                  System.out.println("获取起始地址成功！！");
                  Log.e("jdoe", "###########################txValue : " + PacketUtils.bytesToHex(this.data).trim());
                  // Each field reverses byte order, with the highest-indexed byte first.
                  // Characters 10 to 14 go to clearSize, 14 to 18 to writeSize, 18 to 26 to
                  // currentAddr and 26 to 34 to endAddr. For example, "78563412" becomes
                  // "12345678". The frame must be at least 17 bytes long.
                  this.receiver.activity.clearSize = PacketUtils.bytesToHex(this.data).trim().substring(12, 14) + PacketUtils.bytesToHex(this.data).trim().substring(10, 12);
                  this.receiver.activity.writeSize = PacketUtils.bytesToHex(this.data).trim().substring(16, 18) + PacketUtils.bytesToHex(this.data).trim().substring(14, 16);
                  this.receiver.activity.currentAddr = PacketUtils.bytesToHex(this.data).trim().substring(24, 26) + PacketUtils.bytesToHex(this.data).trim().substring(22, 24) + PacketUtils.bytesToHex(this.data).trim().substring(20, 22) + PacketUtils.bytesToHex(this.data).trim().substring(18, 20);
                  this.receiver.activity.endAddr = PacketUtils.bytesToHex(this.data).trim().substring(32, 34) + PacketUtils.bytesToHex(this.data).trim().substring(30, 32) + PacketUtils.bytesToHex(this.data).trim().substring(28, 30) + PacketUtils.bytesToHex(this.data).trim().substring(26, 28);
                  // Seeds the address that WriteDataTimerTask advances with nextBlockAddr.
                  this.receiver.activity.eraseAddr = this.receiver.activity.currentAddr;
                  System.out.println("clear_size==" + this.receiver.activity.clearSize);
                  System.out.println("write_size==" + this.receiver.activity.writeSize);
                  System.out.println("start_addr==" + this.receiver.activity.currentAddr);
                  System.out.println("end_addr==" + this.receiver.activity.endAddr);
                  System.out.println(PacketUtils.bytesToHex(this.data).trim().substring(10, 14));
                  System.out.println(PacketUtils.bytesToHex(this.data).trim().substring(14, 18));
                  System.out.println(PacketUtils.bytesToHex(this.data).trim().substring(18, 26));
                  System.out.println(PacketUtils.bytesToHex(this.data).trim().substring(26, 34));
                  // Starts erasing at the start address just read.
                  this.receiver.activity.eraseData(this.receiver.activity.currentAddr);
               } else if(PacketUtils.bytesToHex(this.data).trim().substring(0, 2).equals("00")) {
                  intentRead = new Intent("read");
                  this.receiver.activity.sendBroadcast(intentRead);
               }
            }
         } else {
            // Blank frame: the progress dialog closes, and the handshake step then depends on
            // which flag is set, with initialSync checked before versionSent.
            this.receiver.activity.progressDialog.dismiss();
            if(this.receiver.activity.initialSync) {
               // contains is a substring test on the comma-separated list built at the
               // 54-character message step. A known id skips the command and ends the initial
               // sync.
               if(this.receiver.activity.deviceSettings.getDeviceIds().contains(this.receiver.activity.deviceSettings.getDeviceId())) {
                  MainActivity.resetInitialSync(this.receiver.activity);
               } else {
                  this.receiver.activity.sendMsg("AA550300021279");
               }
            } else if(this.receiver.activity.versionSent) {
               System.out.println("验证是否进入BOOT");
               this.receiver.activity.sendMsg("AA55030010614B");
               MainActivity.resetVersionSent(this.receiver.activity);
            }
         }
      } catch (Exception e) {
         this.receiver.activity.progressDialog.dismiss();
         e.printStackTrace();
      }

   }
}
