// Stand-in for Android-PickerView's wheel adapter interface (com.contrarywind.adapter): the items a
// WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

	int getItemsCount();

	T getItem(int index);
}
