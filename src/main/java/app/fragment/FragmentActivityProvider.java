/*
 * Zero-argument function returning the fragment's host activity at call time; unlike the context
 * provider it does no null check, so it yields null when detached.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FragmentActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
    final Fragment fragment;

    FragmentActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        return this.fragment.getActivity();
    }
}
