package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class f_2 extends UnpackingSoSource {
  protected final File g;
  protected final String h;

  public f_2(Context context, String name, File zipFile, String pattern) {
    super(context, name);
    this.g = zipFile;
    this.h = pattern;
  }

  protected UnpackingSoSource.Unpacker makeUnpacker() {
    throw new AbstractMethodError();
  }

  protected class c_2 extends UnpackingSoSource.Unpacker {
    private f_2.b_2[] g;
    private final ZipFile h;
    private final UnpackingSoSource i;

    c_2(UnpackingSoSource soSource) {
      try {
        this.h = new ZipFile(f_2.this.g);
        this.i = soSource;
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    protected boolean shouldExtract(ZipEntry zipEntry, String name) {
      throw null;
    }

    protected final UnpackingSoSource.DsoManifest getDsoManifest() {
      return new UnpackingSoSource.DsoManifest(p());
    }

    public void close() {
      try {
        this.h.close();
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    protected final UnpackingSoSource.InputDsoIterator openDsoIterator() {
      return new a();
    }

    // Picks the best-priority entry per library name, then keeps those accepted by shouldExtract.
    final f_2.b_2[] p() {
      // Computed once and cached in g, so later calls return the same array.
      if (this.g == null) {
        LinkedHashSet abisFound = new LinkedHashSet();
        HashMap bestEntries = new HashMap();
        Pattern pattern = Pattern.compile(f_2.this.h);
        String[] supportedAbis = SysUtil.getSupportedAbis();
        Enumeration zipEntries = this.h.entries();
        while (zipEntries.hasMoreElements()) {
          ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
          String entryName = zipEntry.getName();
          Matcher matcher = pattern.matcher(entryName);
          // The pattern must capture the ABI in group 1 and the library name in group 2.
          if (matcher.matches()) {
            String abi = matcher.group(1);
            String libName = matcher.group(2);
            int priority = SysUtil.findAbiScore(supportedAbis, abi);
            // A negative priority means the ABI is not supported and the entry is skipped. Lower
            // values win, so one entry per library name is kept.
            if (priority >= 0) {
              abisFound.add(abi);
              f_2.b_2 existing = (f_2.b_2) bestEntries.get(libName);
              if ((existing == null) || (priority < existing.j)) {
                bestEntries.put(libName, new f_2.b_2(libName, zipEntry, priority));
              }
            }
          }
        }
        // Reports every supported ABI seen, in first-seen order, to the source given at
        // construction.
        this.i.setSoSourceAbis((String[]) abisFound.toArray(new String[abisFound.size()]));

        f_2.b_2[] candidates = (f_2.b_2[]) bestEntries.values().toArray(new f_2.b_2[bestEntries.size()]);
        // Ordered by b_2.compareTo, so the result order does not depend on HashMap iteration.
        Arrays.sort(candidates);
        int kept = 0;
        for (int k = 0; k < candidates.length; k++) {
          f_2.b_2 candidate = candidates[k];
          if (shouldExtract(candidate.i, candidate.name)) {
            kept++;
          } else {
            // Rejected entries are nulled here and compacted below, e.g. 5 candidates with 2
            // rejected give a result of length 3.
            candidates[k] = null;
          }
        }
        f_2.b_2[] result = new f_2.b_2[kept];
        int m = 0;
        for (int n = 0; n < candidates.length; n++) {
          f_2.b_2 candidate = candidates[n];
          if (candidate != null) {
            result[m] = candidate;
            m++;
          }
        }
        this.g = result;
      }
      return this.g;
    }

    /**
     * Throws any throwable without wrapping it, so the ZipFile IOException passes through the
     * constructor without a throws clause.
     */
    private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private final class a extends UnpackingSoSource.InputDsoIterator {
      private int g;

      private a() {
      }

      public boolean hasNext() {
        f_2.c_2.this.p();
        // Forces the lazy scan so the cached array exists before its length is read.
        return this.g < f_2.c_2.this.g.length;
      }

      public UnpackingSoSource.InputDso next() throws IOException {
        f_2.c_2.this.p();
        // Advances the cursor; callers must check hasNext() first, or the index runs past the end.
        f_2.b_2 entry = f_2.c_2.this.g[(this.g++)];
        InputStream stream = f_2.c_2.this.h.getInputStream(entry.i);
        try {
          return new UnpackingSoSource.InputDso(entry, stream);
        } catch (Throwable e) {
          // If wrapping fails, the opened stream is closed before rethrowing, so it does not leak.
          if (stream != null) {
            stream.close();
          }
          throw e;
        }
      }
    }
  }

  private final static class b_2 extends UnpackingSoSource.Dso implements Comparable {
    final ZipEntry i;
    final int j;

    b_2(String name, ZipEntry zipEntry, int priority) {
      super(name, b(zipEntry));
      this.i = zipEntry;
      this.j = priority;
    }

    private static String b(ZipEntry zipEntry) {
      // Identity string built from the entry's name, size, compressed size and CRC, so a changed
      // entry gives a different string.
      return String.format("pseudo-zip-hash-1-%s-%s-%s-%s", zipEntry.getName(), zipEntry.getSize(), zipEntry.getCompressedSize(), zipEntry.getCrc());
    }

    public int compareTo(Object other) {
      return this.name.compareTo(((f_2.b_2) other).name);
    }
  }
}
