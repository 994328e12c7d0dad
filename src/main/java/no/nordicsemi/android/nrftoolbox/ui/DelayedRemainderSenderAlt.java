/*
 * Same steps as DelayedRemainderSender, started from the call-ended branch of PhoneCallListener:
 * after a 2000 ms sleep it sends the data from character 40 onward.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class DelayedRemainderSenderAlt implements Runnable {
    final PhoneCallListener owner;
    private final String data;

    DelayedRemainderSenderAlt(final PhoneCallListener owner, final String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            System.out.println(data);
            // Everything from index 40 on, the part the first send left out.
            owner.activity.sendMsg(data.substring(40));
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
    }

}
