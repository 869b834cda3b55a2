package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class b_2 extends SoSource {
  private Context a;
  private int b;
  private DirectorySoSource c;

  public b_2(Context context, int flags) {
    this.a = context.getApplicationContext();
    if (this.a == null) {
      Log.w("SoLoader", "context.getApplicationContext returned null, holding reference to original context.");
      this.a = context;
    }
    this.b = flags;
    this.c = new DirectorySoSource(new File(this.a.getApplicationInfo().nativeLibraryDir), flags);
  }

  public static File d(Context context) {
    return new File(context.getApplicationInfo().nativeLibraryDir);
  }

  public int loadLibrary(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) throws IOException {
    return this.c.loadLibrary(soName, loadFlags, threadPolicy);
  }

  public File unpackLibrary(String soName) throws IOException {
    return this.c.unpackLibrary(soName);
  }

  protected void prepare(int flags) throws IOException {
    this.c.prepare(flags);
  }

  // Recreates the delegate when the native library directory has changed.
  public boolean c() throws IOException {
    File oldDir = this.c.soDirectory;
    // The directory is read from a newly created package context and compared with the one the
    // delegate was built on.
    Context packageContext = e();
    File newDir = d(packageContext);
    if (!oldDir.equals(newDir)) {
      Log.d("SoLoader", "Native library directory updated from " + oldDir + " to " + newDir);
      // Bit 0x1 is added to the stored flags before the delegate is rebuilt and prepared with
      // them.
      this.b |= 0x1;
      this.c = new DirectorySoSource(newDir, this.b);
      this.c.prepare(this.b);
      // Later checks then compare against the package context that produced the current directory.
      this.a = packageContext;
      return true;
    }
    return false;
  }

  public Context e() {
    Context appContext = this.a;
    try {
      return appContext.createPackageContext(appContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // A missing own package is not expected, so it surfaces as an unchecked exception.
      throw new RuntimeException(e);
    }
  }

  public String toString() {
    return this.c.toString();
  }
}
