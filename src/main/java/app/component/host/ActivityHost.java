/*
 * Wraps an Activity as a Host, keeping it in a private final field.
 */
package app.component.host;

import android.app.Activity;

public class ActivityHost implements Host {

    private final Activity activity;

    public ActivityHost(Activity activity)
    {
        this.activity = activity;
    }
}
