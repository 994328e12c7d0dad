/*
 * Click listener that closes the WaterRecordAvtivity passed to its constructor by calling finish
 * on it whenever the view is clicked.
 */
package no.nordicsemi.android.nrftoolbox.ui;

import android.view.View;

/**
 * 点击后关闭页面的按钮监听
 */
final class FinishOnClickListener implements View.OnClickListener {
    final WaterRecordAvtivity activity;

    FinishOnClickListener(WaterRecordAvtivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭当前页面
     *
     * @param view view
     */
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
