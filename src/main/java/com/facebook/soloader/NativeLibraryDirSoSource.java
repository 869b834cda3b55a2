/*
 * Serves native libraries from the app's nativeLibraryDir by forwarding load, unpack and prepare
 * calls to a DirectorySoSource built on that directory. checkAndMaybeUpdate gets a fresh package
 * context and compares its native library directory with the delegate's. On a change it swaps in a
 * new delegate and adopts the new context, so the next check compares against the latest
 * directory. The flags given to the constructor are kept and reused for any replacement delegate.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class NativeLibraryDirSoSource extends SoSource {
  private Context applicationContext;
  private int flags;
  private DirectorySoSource soSource;

  public NativeLibraryDirSoSource(Context context, int flags) {
    this.applicationContext = context.getApplicationContext();
    if (this.applicationContext == null) {
      Log.w("SoLoader", "context.getApplicationContext returned null, holding reference to original context.");
      this.applicationContext = context;
    }
    this.flags = flags;
    this.soSource = new DirectorySoSource(new File(this.applicationContext.getApplicationInfo().nativeLibraryDir), flags);
  }

  public static File getNativeLibDirFromContext(Context context) {
    return new File(context.getApplicationInfo().nativeLibraryDir);
  }

  public int loadLibrary(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) throws IOException {
    return this.soSource.loadLibrary(soName, loadFlags, threadPolicy);
  }

  public File unpackLibrary(String soName) throws IOException {
    return this.soSource.unpackLibrary(soName);
  }

  protected void prepare(int flags) throws IOException {
    this.soSource.prepare(flags);
  }

  // Recreates the delegate when the native library directory has changed.
  public boolean checkAndMaybeUpdate() throws IOException {
    File oldDir = this.soSource.soDirectory;
    Context packageContext = getUpdatedContext();
    File newDir = getNativeLibDirFromContext(packageContext);
    if (!oldDir.equals(newDir)) {
      Log.d("SoLoader", "Native library directory updated from " + oldDir + " to " + newDir);
      // RESOLVE_DEPENDENCIES is added to the stored flags before the delegate is rebuilt and prepared with
      // them.
      this.flags |= DirectorySoSource.RESOLVE_DEPENDENCIES;
      this.soSource = new DirectorySoSource(newDir, this.flags);
      // The new delegate has not been prepared yet, so it is prepared before the method reports
      // the change.
      this.soSource.prepare(this.flags);
      this.applicationContext = packageContext;
      return true;
    }
    return false;
  }

  public Context getUpdatedContext() {
    Context appContext = this.applicationContext;
    try {
      // createPackageContext with flags 0 yields a new context for the same package;
      // NameNotFoundException is wrapped in an unchecked exception, so callers see only the
      // declared IOException.
      return appContext.createPackageContext(appContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  public String toString() {
    return this.soSource.toString();
  }
}
