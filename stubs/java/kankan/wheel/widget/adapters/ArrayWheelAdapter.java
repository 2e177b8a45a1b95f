/*
 * Stand-in for the kankan wheel picker library: the items a WheelView offers, from an array.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** The text shown for the item at index. */
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
