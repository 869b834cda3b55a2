/*
 * Function that writes a given app id into a SharedPreferences editor under the same key the
 * module reads it back from. The typed invoke does the write, and the Object overload casts its
 * argument and returns Unit to meet the Function1 contract.
 */
package app.device;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AppIdWriter extends Lambda implements Function1 {
    final String appId;

    AppIdWriter(String appId) {
        super(1);
        this.appId = appId;
    }

    public final void invoke(SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        editor.putString("DeviceConfigComponent.UNUQUE_APP_ID", this.appId);
    }

    @Override
    public Object invoke(Object editor) {
        this.invoke((SharedPreferences.Editor) editor);
        return Unit.INSTANCE;
    }
}
