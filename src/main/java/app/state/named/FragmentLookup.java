/*
 * Finds a collaborator of a given type for a fragment. The search walks up the parent-fragment
 * chain first and falls back to the hosting activity.
 */
package app.state.named;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentLookup {

	/**
	 * Recursion starts at the parent, so the starting fragment is never tested. It returns the
	 * nearest ancestor whose class is assignable to lookupType, or null at the top of the chain.
	 */
	private static <T> T findAncestor(Fragment fragment, Class<T> lookupType) {
		final Fragment parent = fragment.getParentFragment();
		if (parent == null) {
			return null;
		} else if (lookupType.isAssignableFrom(parent.getClass())) {
			return (T) parent;
		} else {
			return findAncestor(parent, lookupType);
		}
	}

	/**
	 * Example: C is inside B, which is inside A, and only A implements the type. The search skips
	 * B, returns A, and never reaches the activity.
	 */
	public static <T> T require(Fragment fragment, Class<T> lookupType) {
		T result = findAncestor(fragment, lookupType);
		if (result != null) {
			return result;
		}

		FragmentActivity activity = fragment.getActivity();
		if (lookupType.isAssignableFrom(activity.getClass())) {
			return (T) activity;
		}
		// The exception is reached when no ancestor fragment and not the activity match.
		throw new IllegalArgumentException("Class " + lookupType.getName() + " not found");
	}

}
