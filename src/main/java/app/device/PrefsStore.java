/*
 * Wraps one app-private SharedPreferences file named after the package, exposing it for reads and
 * running edits through a callback.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsStore {

    private SharedPreferences prefs;

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The name is the package name plus the suffix, e.g. package a.b gives file a.b_PREFS;
        // MODE_PRIVATE limits access to this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Intrinsics.stringPlus(context.getPackageName(), "_PREFS"), Context.MODE_PRIVATE);
        Intrinsics.checkNotNull(sharedPreferences);
        this.prefs = sharedPreferences;

    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public final void edit(Function1<? super SharedPreferences.Editor, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");

        SharedPreferences.Editor editor = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "this");
        action.invoke(editor);
        // apply updates memory at once and writes to disk in the background, so no success result
        // is reported to the caller.
        editor.apply();
    }
}
