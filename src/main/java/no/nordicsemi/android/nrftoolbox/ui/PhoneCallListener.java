/*
 * Watches the call state and, when a call rings or ends, builds a hex-text packet and sends it
 * through MainActivity.sendMsg. Both branches share one recipe: a fixed prefix, the next call id,
 * the caller's number as character codes, a checksum over those bytes, then the frame header in
 * front. The id counter, the last number and the connection and reminder switches live in the
 * activity's deviceSettings. The activity's connecting field is set on each send and cleared when
 * a call goes off-hook. Packets over 40 characters are split, with the rest sent later from a
 * thread.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class PhoneCallListener extends PhoneStateListener {
    final MainActivity activity;

    PhoneCallListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        Log.i("fragment", "[Listener]电话号码:" + incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i("fragment", "[Listener]电话挂断:" + incomingNumber);
                // Sending needs the connecting flag still set. OFFHOOK clears it, so an answered
                // call ends with no packet, while a call that ends unanswered keeps the flag the
                // RINGING branch set.
                if (activity.connecting && activity.deviceSettings.isConnected() && activity.deviceSettings.isCallReminderOn()) {
                    // next call id as 8 hex digits
                    String phoneuuid = Long.toHexString(activity.deviceSettings.getPhoneUuid() + 1);
                    // Zero-pads up to 8 digits. For example, a stored counter of 26 gives 27, hex
                    // 1b, then 0000001b; ids of 8 or more digits are left unchanged.
                    switch (phoneuuid.length()) {
                        case 1:
                            phoneuuid = "0000000" + phoneuuid;
                            break;
                        case 2:
                            phoneuuid = "000000" + phoneuuid;
                            break;
                        case 3:
                            phoneuuid = "00000" + phoneuuid;
                            break;
                        case 4:
                            phoneuuid = "0000" + phoneuuid;
                            break;
                        case 5:
                            phoneuuid = "000" + phoneuuid;
                            break;
                        case 6:
                            phoneuuid = "00" + phoneuuid;
                            break;
                        case 7:
                            phoneuuid = "0" + phoneuuid;
                            break;
                    }
                    String data = "1500130102" + phoneuuid + "0B";
                    // Uses the number saved during RINGING, not this callback's argument, with
                    // each character as its hex code, e.g. "5" as 35.
                    for (int i = 0; i < activity.deviceSettings.getPhone().length(); i++) {
                        data += Integer.toHexString(activity.deviceSettings.getPhone().charAt(i));
                    }
                    // The hex text is turned into bytes, a copy is passed to computeCrc, and the
                    // int result is rendered as lowercase hex.
                    String result = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils.hexStringToBytes(data))));
                    // Zero-pads the checksum to four hex digits, e.g. 3a becomes 003a, so the swap
                    // below has at least four characters to cut.
                    if (result.length() == 3) {
                        result = "0" + result;
                    } else if (result.length() == 2) {
                        result = "00" + result;
                    } else if (result.length() == 1) {
                        result = "000" + result;
                    }
                    // checksum is appended low byte first
                    result = result.substring(2, 4) + result.substring(0, 2);
                    // With 003a the swap yields 3a00, which ends the packet body.
                    data += result;
                    // The header is added after the checksum, so it is not among the checked
                    // bytes.
                    data = PacketUtils.frameHeader + data;
                    activity.connecting = true;
                    // packets longer than 40 characters are sent in two parts
                    if (data.length() <= 40) {
                        activity.sendMsg(data);
                    } else {
                        System.out.println("第一次发送" + data.substring(0, 40));
                        activity.sendMsg(data.substring(0, 40));
                        // The first 40 characters go out now; the thread sleeps two seconds before
                        // sending the rest, so this callback does not block.
                        Thread myThread = new Thread(new DelayedRemainderSenderAlt(this, data));
                        myThread.start();
                    }

                }
                // Runs on every idle event, whether or not a packet was sent. RINGING computes
                // counter plus one without storing it, and the idle branch uses the same value
                // before this bump, so both packets of one call carry the same id.
                activity.deviceSettings.setPhoneUuid(activity.deviceSettings.getPhoneUuid() + 1);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.connecting = false;
                Log.i("fragment", "[Listener]通话中:" + incomingNumber);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("fragment", "[Listener]等待接电话:" + incomingNumber);
                if (activity.deviceSettings.isConnected() && activity.deviceSettings.isCallReminderOn()) {
                    // Saved so the idle branch can rebuild a packet for the same number after the
                    // call.
                    activity.deviceSettings.setPhone(incomingNumber);
                    String phone = MainActivity.hexLengthWithHeader(incomingNumber);
                    String data = phone + "00130001";
                    String phoneuuid = Long.toHexString(activity.deviceSettings.getPhoneUuid() + 1);
                    switch (phoneuuid.length()) {
                        case 1:
                            phoneuuid = "0000000" + phoneuuid;
                            break;
                        case 2:
                            phoneuuid = "000000" + phoneuuid;
                            break;
                        case 3:
                            phoneuuid = "00000" + phoneuuid;
                            break;
                        case 4:
                            phoneuuid = "0000" + phoneuuid;
                            break;
                        case 5:
                            phoneuuid = "000" + phoneuuid;
                            break;
                        case 6:
                            phoneuuid = "00" + phoneuuid;
                            break;
                        case 7:
                            phoneuuid = "0" + phoneuuid;
                            break;
                    }
                    data += phoneuuid + MainActivity.hexLength(incomingNumber);
                    // each character in ASCII, e.g. "1" as 31 and "+" as 2b
                    for (int i = 0; i < incomingNumber.length(); i++) {
                        data += Integer.toHexString(incomingNumber.charAt(i));
                    }
                    // Same checksum steps as the idle branch: copy, compute, pad to four digits
                    // and swap to low byte first.
                    String result = Integer.toHexString(PacketUtils.computeCrc(PacketUtils.copyBytes(PacketUtils.hexStringToBytes(data))));
                    if (result.length() == 3) {
                        result = "0" + result;
                    } else if (result.length() == 2) {
                        result = "00" + result;
                    } else if (result.length() == 1) {
                        result = "000" + result;
                    }
                    result = result.substring(2, 4) + result.substring(0, 2);
                    data += result;
                    data = PacketUtils.frameHeader + data;
                    activity.connecting = true;
                    if (data.length() <= 40) {
                        activity.sendMsg(data);
                    } else {
                        System.out.println("第一次发送" + data.substring(0, 40));
                        activity.sendMsg(data.substring(0, 40));
                        // Same 40-character split as the idle branch, with DelayedRemainderSender
                        // sending the rest.
                        Thread myThread = new Thread(new DelayedRemainderSender(this, data));
                        myThread.start();
                    }
                }
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
