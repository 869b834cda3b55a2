/*
 * Sets a view's visibility from an enum value, mapping each constant to the matching View
 * constant.
 */
package app.ui.common;

import android.view.View;

import app.consumer.Sink;
import app.suppliers.Supplier;

public class VisibilityController<V extends View> implements Sink<VisibilityController.Visibility> {

    private final Supplier<V> viewProvider;

    public VisibilityController(Supplier<V> viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * The view is fetched from the supplier on every call, not captured once, so the call acts on
     * whatever view the supplier returns at that moment.
     */
    @Override
    public void accept(Visibility value) {
        switch (value) {
            case INVISIBLE:
                viewProvider.get().setVisibility(View.INVISIBLE);
                break;
            case VISIBLE:
                viewProvider.get().setVisibility(View.VISIBLE);
                break;
            case GONE:
                viewProvider.get().setVisibility(View.GONE);
        }
    }

    /**
     * Each constant maps to the View flag of the same name.
     */
    public enum Visibility {
        VISIBLE,
        INVISIBLE,
        GONE
    }
}
