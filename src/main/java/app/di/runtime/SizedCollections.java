package app.di.runtime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections created with room for the number of elements the caller will add.
 */
final class SizedCollections {
    private SizedCollections() {
    }

    /**
     * A hash set that holds expectedSize elements without rehashing at the default load factor.
     */
    static <T> Set<T> newSetWithExpectedSize(int expectedSize) {
        // Example: 12 gives (int)(12 / 0.75 + 1) = 17, so no rehash happens before 12 elements.
        // Sizes below 3 just add one.
        return new HashSet<>(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f));
    }

    static <T> List<T> newPresizedList(int expectedSize) {
        // Sets capacity only, so the list starts empty. A negative size throws
        // IllegalArgumentException.
        return new ArrayList<>(expectedSize);
    }
}
