package com.fenneza.eltevel;

import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import lib.core.common.screen.adapter.ScreenAdapter;

/**
 * ViewPager2 adapter backed by a ScreenAdapter; any change reported by the ScreenAdapter triggers
 * a full notifyDataSetChanged.
 */
public final class ObservedFragmentAdapter extends FragmentStateAdapter {
    private final DataSetObserver observer;
    public final ScreenAdapter<Fragment> getAdapter() {
        return this.adapter;
    }

    private final ScreenAdapter<Fragment> adapter;

    @Override
    public int getItemCount() {
        return adapter.getCount();
    }

    public ObservedFragmentAdapter(Fragment fm, ScreenAdapter<Fragment> adapter) {
        super(fm);
        this.adapter = adapter;

        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        // The observer is registered here and never unregistered, so it lives as long as the
        // ScreenAdapter holds it.
        adapter.registerObserver(observer);
    }


    @Override
    public Fragment createFragment(int position) {
        Object item = this.adapter.getItem(position);
        // Items must be Fragments; anything else fails with ClassCastException.
        return (Fragment) item;
    }


}
