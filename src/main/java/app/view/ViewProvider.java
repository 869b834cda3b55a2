/*
 * Declares a single accessor through which implementers supply an Android View.
 */
package app.view;

import android.view.View;

public interface ViewProvider {
    View getView();
}
