package com.fenneza.eltevel;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The part of starting the app that Android does and Robolectric, the host here, leaves out: each
 * content provider that the manifest declares is created and attached before the application runs,
 * and the disk reports its free space. Call it before the launcher activity starts.
 */
final class Host {
    private Host() {
    }

    /**
     * Each test gets a fresh application, so this runs before every test, not once per class.
     */
    static void prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            // create(info) attaches the provider with the authority from its manifest entry, so
            // the app's content URIs resolve during the test.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        File disk = new File("/");
        // The shadow reports the host's real total, free and usable space for "/", counted in
        // blocks of BLOCK_SIZE and cast to int.
        ShadowStatFs.registerStats(disk, (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
    }
}
