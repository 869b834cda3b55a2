/*
 * Wraps a Fragment as a Host, keeping it in a private final field.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.component.host.Host;

public class FragmentHost implements Host {

    private final Fragment fragment;

    public FragmentHost(Fragment fragment)
    {
        this.fragment = fragment;
    }
}
