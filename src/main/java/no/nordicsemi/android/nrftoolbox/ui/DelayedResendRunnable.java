/*
 * Waits one second on the running thread, then sends the message from character 40 onward through
 * sendMsg.
 */
package no.nordicsemi.android.nrftoolbox.ui;

final class DelayedResendRunnable implements Runnable {
   final MainActivity activity;
   private final String message;

   DelayedResendRunnable(MainActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   public final void run() {
      try {
         Thread.sleep(1000L);
         // The message must be at least 40 characters long, or substring throws an exception that
         // the InterruptedException catch does not handle.
         this.activity.sendMsg(this.message.substring(40));
         System.out.println("第二次发送的为" + this.message.substring(40));
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }
}
