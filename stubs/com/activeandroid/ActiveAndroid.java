package com.activeandroid;

// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served by
// Maven Central): opens the app's SQLite database through Cache.

import android.content.Context;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }

    /** Does nothing when the database is already open for this application, as in the library. */
    public static void initialize(Context context) {
        // No Model classes are given here, so no tables are made; the library finds them itself.
        initialize(new Configuration.Builder(context).create());
    }
}
