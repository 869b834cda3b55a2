/*
 * Holds a map from string keys to integer-keyed task maps, plus a private map of dialog fragment
 * argument pairs.
 */
package app.registry;

import android.util.Pair;

import androidx.fragment.app.DialogFragment;

import app.consumer.Task;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    Map<String, Map<Integer, Task>> components = new HashMap<>();
    private Map<String, Pair<?, DialogFragment>> fragmentArgs = new HashMap<>();

}
