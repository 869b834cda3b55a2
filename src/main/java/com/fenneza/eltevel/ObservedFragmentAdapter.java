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
    public final ObservableItemList<Fragment> getFragments() {
        return this.fragments;
    }

    private final ObservableItemList<Fragment> fragments;

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public ObservedFragmentAdapter(Fragment fragment, ObservableItemList<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;

        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        // The observer is registered here and never unregistered, so it lives as long as the
        // list holds it.
        fragments.addObserver(observer);
    }


    @Override
    public Fragment createFragment(int position) {
        // Items must be Fragments; anything else fails with ClassCastException.
        return this.fragments.getItem(position);
    }


}
