package com.fenneza.eltevel;

import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.adapter.ObservableItemList;

/**
 * ViewPager2 adapter backed by an ObservableItemList; any change reported by the list triggers
 * a full notifyDataSetChanged.
 */
public final class ObservedFragmentAdapter extends FragmentStateAdapter {
    private final DataSetObserver observer;
    public final ObservableItemList<Fragment> getAdapter() {
        return this.adapter;
    }

    private final ObservableItemList<Fragment> adapter;

    @Override
    public int getItemCount() {
        return adapter.size();
    }

    public ObservedFragmentAdapter(Fragment fm, ObservableItemList<Fragment> adapter) {
        super(fm);
        this.adapter = adapter;

        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        // The observer is registered here and never unregistered, so it lives as long as the
        // list holds it.
        adapter.addObserver(observer);
    }


    @Override
    public Fragment createFragment(int position) {
        Object item = this.adapter.getItem(position);
        // Items must be Fragments; anything else fails with ClassCastException.
        return (Fragment) item;
    }


}
