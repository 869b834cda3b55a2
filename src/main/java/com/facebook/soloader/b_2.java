package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;

public class b_2 extends l_2 {
  private Context a;
  private int b;
  private c_2 c;

  public b_2(Context context, int flags) {
    this.a = context.getApplicationContext();
    if (this.a == null) {
      Log.w("SoLoader", "context.getApplicationContext returned null, holding reference to original context.");
      this.a = context;
    }
    this.b = flags;
    this.c = new c_2(new File(this.a.getApplicationInfo().nativeLibraryDir), flags);
  }

  public static File d(Context context) {
    return new File(context.getApplicationInfo().nativeLibraryDir);
  }

  public int a(String soName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) {
    return this.c.a(soName, loadFlags, threadPolicy);
  }

  protected void b(int flags) {
    this.c.b(flags);
  }

  // Recreates the delegate when the native library directory has changed.
  public boolean c() {
    File oldDir = this.c.a_4;
    // The directory is read from a newly created package context and compared with the one the
    // delegate was built on.
    Context packageContext = e();
    File newDir = d(packageContext);
    if (!oldDir.equals(newDir)) {
      Log.d("SoLoader", "Native library directory updated from " + oldDir + " to " + newDir);
      // Bit 0x1 is added to the stored flags before the delegate is rebuilt and prepared with
      // them.
      this.b |= 0x1;
      this.c = new c_2(newDir, this.b);
      this.c.b(this.b);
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
