package no.nordicsemi.android.nrftoolbox.ui;

import android.support.v4.view.ViewPager;

/**
 * Only computes scroll values. The page callbacks do nothing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
   final MainActivity activity;
   int scrollOffset;
   int scrollLimit;

   public PageChangeListener(MainActivity activity) {
      this.activity = activity;
      // These values are fixed at construction. For example, mode 1 and currentPage 3 give an
      // offset of 5 and a limit of 10.
      this.scrollOffset = activity.mode * 2 + activity.currentPage;
      this.scrollLimit = this.scrollOffset * 2;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
   }
}
