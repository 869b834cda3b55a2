/*
 * Deprecated holder of two private maps, one of dialog fragment argument pairs keyed by string and
 * one of extras.
 */
package app.log;

import android.util.Pair;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LegacyRegistry {

    private Map<String, Pair<?, DialogFragment>> fragmentArgs = new HashMap<>();

    private Map<String, ?> extras = new HashMap<>(0);

}
