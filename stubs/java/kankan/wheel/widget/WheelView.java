/*
 * Stand-in for the kankan wheel picker library: a wheel the user turns to pick one item of its
 * adapter. Built on the platform's NumberPicker, showing the adapter's items; the current item
 * is the index of the item picked.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// a wheel is turned, not typed into
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	/** Shows the adapter's items on the wheel; like the replaced wheel, it does not wrap around. */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		int count = adapter.getItemsCount();
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			texts[i] = adapter.getItemText(i).toString();
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(texts);
		setWrapSelectorWheel(false);
	}

	/** The index of the item picked. */
	public int getCurrentItem() {
		return getValue();
	}

	/** Turns the wheel to the item at index. */
	public void setCurrentItem(int index) {
		setValue(index);
	}
}
