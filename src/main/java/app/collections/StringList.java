/*
 * Holds a private synchronized list of strings, empty at creation.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringList {

    private final List<String> items = Collections.synchronizedList(new ArrayList<>());

}
