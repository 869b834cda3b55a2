package app.component.host;

import android.content.Context;

import app.screen.activity.ActivityResultRouter;
import app.screen.activity.RequestCodeCounter;

/**
 * Builds a Component from its router, context, host and request-code counter; the factory hides
 * the implementation class from callers.
 */
public class ComponentFactory {
    public static Component create(ActivityResultRouter component, Context context, Host host, RequestCodeCounter parentHost) {
        return new ComponentImpl(component, context, host, parentHost);
    }

    /**
     * Holds its four collaborators as fixed references set once in the constructor.
     */
    private static class ComponentImpl implements Component {


        private final ActivityResultRouter component;
        private final Context context;
        private final Host host;
        private final RequestCodeCounter parentHost;

        ComponentImpl(ActivityResultRouter component, Context context, Host host, RequestCodeCounter parentHost) {

            this.component = component;
            this.context = context;
            this.host = host;
            this.parentHost = parentHost;
        }
    }

}
