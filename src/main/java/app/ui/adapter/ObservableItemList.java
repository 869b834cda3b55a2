/*
 * Holds a replaceable item list and notifies registered DataSetObservers whenever setItems swaps
 * it in.
 */
package app.ui.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.List;

public class ObservableItemList<T> {

	private List<T> items;

	private DataSetObservable observable = new DataSetObservable();

	public void setItems(List<T> items) {
		this.items = items;
		observable.notifyChanged();
	}

	/**
	 * size and getItem read straight through to the list last passed to setItems, so setItems must
	 * be called first.
	 */
	public int size() {
		return items.size();
	}

	public T getItem(int index) {
		return items.get(index);
	}

	public void addObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}
}
