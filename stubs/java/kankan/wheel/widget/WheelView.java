package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kankan.wheel.widget.a.b;

/**
 * Stand-in for the wheel library's WheelView, written from its callers: it shows the current item
 * of its adapter, steps to the next one on a tap, and tells its listener when the item changes.
 */
public class WheelView extends FrameLayout implements View.OnClickListener {

	public interface ChangeListener {
		void onChanged(WheelView wheel, int oldIndex, int newIndex);
	}

	private b adapter;
	private int currentItem;
	private ChangeListener listener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setViewAdapter(b adapter) {
		this.adapter = adapter;
		currentItem = Math.max(0, Math.min(currentItem, adapter.a() - 1));
		showCurrentItem();
	}

	public void setChangeListener(ChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		showCurrentItem();
		if (listener != null && old != index)
			listener.onChanged(this, old, index);
	}

	@Override
	public void onClick(View view) {
		setCurrentItem((currentItem + 1) % adapter.a());
	}

	private void showCurrentItem() {
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViews();
		addView(adapter.a(currentItem, old, this));
	}
}
