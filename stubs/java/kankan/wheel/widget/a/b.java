package kankan.wheel.widget.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the wheel library's text adapter base, written from its callers: each item is
 * inflated from the given layout and its text view shows b(index).
 */
public abstract class b {
	private final Context context;
	private final int itemLayout;
	private int textViewId;

	protected b(Context context, int itemLayout) {
		this.context = context;
		this.itemLayout = itemLayout;
	}

	/**
	 * Sets the id of the text view inside the item layout.
	 */
	public void a(int textViewId) {
		this.textViewId = textViewId;
	}

	/**
	 * The number of items.
	 */
	public abstract int a();

	protected abstract CharSequence b(int index);

	public View a(int index, View convertView, ViewGroup parent) {
		View item = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
		((TextView) item.findViewById(textViewId)).setText(b(index));
		return item;
	}
}
