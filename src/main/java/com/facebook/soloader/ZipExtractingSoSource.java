/*
 * Selects native libraries from a zip file by matching each entry name against a regex whose first
 * group is the ABI and whose second is the library name. ZipUnpacker opens the zip when
 * constructed and computes the chosen entries once in ensureDsos. It offers them both as a
 * DsoManifest and as an iterator that opens one input stream per entry. Callers must close the
 * unpacker to release the zip file.
 */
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

public class ZipExtractingSoSource extends UnpackingSoSource {
  protected final File zipFile;
  /**
   * Compiled in ensureDsos, where matches() must cover the whole entry name and groups 1 and 2
   * must exist, or matcher.group throws.
   */
  protected final String zipSearchPattern;

  public ZipExtractingSoSource(Context context, String name, File zipFile, String pattern) {
    super(context, name);
    this.zipFile = zipFile;
    this.zipSearchPattern = pattern;
  }

  protected UnpackingSoSource.Unpacker makeUnpacker() {
    throw new AbstractMethodError();
  }

  protected class ZipUnpacker extends UnpackingSoSource.Unpacker {
    private ZipDso[] dsos;
    private final ZipFile openZipFile;
    private final UnpackingSoSource soSource;

    ZipUnpacker(UnpackingSoSource soSource) {
      try {
        // Any failure, including a checked IOException from opening the zip, escapes unchanged
        // through rethrow.
        this.openZipFile = new ZipFile(ZipExtractingSoSource.this.zipFile);
        this.soSource = soSource;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    protected boolean shouldExtract(ZipEntry zipEntry, String name) {
      throw null;
    }

    protected final UnpackingSoSource.DsoManifest getDsoManifest() {
      return new UnpackingSoSource.DsoManifest(ensureDsos());
    }

    public void close() {
      try {
        this.openZipFile.close();
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    protected final UnpackingSoSource.InputDsoIterator openDsoIterator() {
      return new ZipBackedInputDsoIterator();
    }

    // Picks the best-priority entry per library name, then keeps those accepted by shouldExtract.
    final ZipDso[] ensureDsos() {
      // Computed once and cached in dsos, so later calls return the same array.
      if (this.dsos == null) {
        // Insertion order lists the ABIs in the order their entries appear, each one once.
        LinkedHashSet<String> abisFound = new LinkedHashSet<>();
        HashMap<String, ZipDso> bestEntries = new HashMap<>();
        Pattern pattern = Pattern.compile(ZipExtractingSoSource.this.zipSearchPattern);
        String[] supportedAbis = SysUtil.getSupportedAbis();
        Enumeration<? extends ZipEntry> zipEntries = this.openZipFile.entries();
        while (zipEntries.hasMoreElements()) {
          ZipEntry zipEntry = zipEntries.nextElement();
          String entryName = zipEntry.getName();
          Matcher matcher = pattern.matcher(entryName);
          if (matcher.matches()) {
            String abi = matcher.group(1);
            String libName = matcher.group(2);
            // A negative score means the device does not support the ABI; lower scores win below.
            int priority = SysUtil.findAbiScore(supportedAbis, abi);
            if (priority >= 0) {
              abisFound.add(abi);
              ZipDso existing = bestEntries.get(libName);
              // Strict comparison keeps the first entry on a tie; for example, libfoo.so found
              // under ABIs scoring 1 and then 0 ends as the score-0 entry.
              if ((existing == null) || (priority < existing.abiScore)) {
                bestEntries.put(libName, new ZipDso(libName, zipEntry, priority));
              }
            }
          }
        }
        // Every supported ABI with a matching entry is reported, even one whose entries all lost
        // to better scores.
        this.soSource.setSoSourceAbis(abisFound.toArray(new String[abisFound.size()]));

        ZipDso[] candidates = bestEntries.values().toArray(new ZipDso[bestEntries.size()]);
        // Ordered by ZipDso.compareTo, so the result order does not depend on HashMap iteration.
        Arrays.sort(candidates);
        // Rejected slots are nulled while kept ones are counted, and the second loop compacts them
        // in sorted order; for example, candidates [a, b, c] with b rejected become [a, c].
        int kept = 0;
        for (int k = 0; k < candidates.length; k++) {
          ZipDso candidate = candidates[k];
          if (shouldExtract(candidate.backingEntry, candidate.name)) {
            kept++;
          } else {
            candidates[k] = null;
          }
        }
        ZipDso[] result = new ZipDso[kept];
        int placed = 0;
        for (int n = 0; n < candidates.length; n++) {
          ZipDso candidate = candidates[n];
          if (candidate != null) {
            result[placed] = candidate;
            placed++;
          }
        }
        this.dsos = result;
      }
      return this.dsos;
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type exists only so callers can write throw rethrow(...), because
     * the method never returns.
     */
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private final class ZipBackedInputDsoIterator extends UnpackingSoSource.InputDsoIterator {
      private int currentDso;

      private ZipBackedInputDsoIterator() {
      }

      public boolean hasNext() {
        ZipUnpacker.this.ensureDsos();
        // True while the cursor is below the length of the cached array, which ensureDsos builds
        // first if needed.
        return this.currentDso < ZipUnpacker.this.dsos.length;
      }

      public UnpackingSoSource.InputDso next() throws IOException {
        ZipUnpacker.this.ensureDsos();
        // Advances the cursor; callers must check hasNext() first, or the index runs past the end.
        ZipDso entry = ZipUnpacker.this.dsos[(this.currentDso++)];
        // On success the stream passes into the InputDso; it is closed here only if building that
        // InputDso fails, before the exception is rethrown.
        InputStream stream = ZipUnpacker.this.openZipFile.getInputStream(entry.backingEntry);
        try {
          return new UnpackingSoSource.InputDso(entry, stream);
        } catch (Throwable e) {
          if (stream != null) {
            stream.close();
          }
          throw e;
        }
      }
    }
  }

  private final static class ZipDso extends UnpackingSoSource.Dso implements Comparable {
    final ZipEntry backingEntry;
    final int abiScore;

    ZipDso(String name, ZipEntry zipEntry, int priority) {
      super(name, makePseudoHash(zipEntry));
      this.backingEntry = zipEntry;
      this.abiScore = priority;
    }

    private static String makePseudoHash(ZipEntry zipEntry) {
      // Builds the version string from the entry's name, size, compressed size and CRC, so a
      // change in any of them gives a different string.
      return String.format("pseudo-zip-hash-1-%s-%s-%s-%s", zipEntry.getName(), zipEntry.getSize(), zipEntry.getCompressedSize(), zipEntry.getCrc());
    }

    /**
     * Orders by name only; other must be a ZipDso, or the cast throws ClassCastException.
     */
    public int compareTo(Object other) {
      return this.name.compareTo(((ZipDso) other).name);
    }
  }
}
