/*
 * Feeds an array to WheelView. Each element's toString is its item, the width comes from the
 * length passed in rather than from the items, and an index out of range gives null, which
 * WheelView skips.
 */
package com.dravovan.norratix.patient.ui.view.wheelview;

/**
 * Array wheel adapter: one item per array element, shown by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;
	/** The width of the wheel in characters. */
	private int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
