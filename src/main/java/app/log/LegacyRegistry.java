package app.log;

import android.util.Pair;

import androidx.fragment.app.d_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds fragment arguments and extras in maps that start empty.
 */
@Deprecated
public class LegacyRegistry {

    private Map<String, Pair<?, d_2>> fragmentArgs = new HashMap<>();

    private Map<String, ?> extras = new HashMap<>(0);

}
