/*
 * Supplies device-level values: a ContextHolder around a given Context, the default locale's
 * language code, and a per-install id kept in shared preferences.
 */
package app.device;

import android.content.Context;

import app.screen.ContextHolder;

import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceConfigModule {

    public final ContextHolder createContextHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new ContextHolder(context);
    }

    public final String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNull(language);
        return language;
    }

    public final String getOrCreateAppId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        PrefsStore prefsStore = new PrefsStore(context);
        String appId = prefsStore.getPrefs().getString("DeviceConfigComponent.UNUQUE_APP_ID", null);

        // On the first call for an install no id is stored yet, so a random UUID is made and
        // queued for writing; later calls return the stored value.
        if (appId==null)
        {
            appId = UUID.randomUUID().toString();
            // The write uses apply, so the new id is returned at once without waiting for it to
            // reach disk.
            prefsStore.edit(new AppIdWriter(appId));
        }

        return appId;
    }
}
