/*
 * Builds a Component from a result router, context, host and request-code counter by handing all
 * four to a private implementation that only stores them in final fields. Callers see only the
 * Component interface, so the stored collaborators stay hidden behind it.
 */
package app.component.host;

import android.content.Context;

import app.screen.activity.ActivityResultRouter;
import app.screen.activity.RequestCodeCounter;

public class ComponentFactory {
    /**
     * Each call makes a new instance; nothing is cached or shared.
     */
    public static Component create(ActivityResultRouter resultRouter, Context context, Host host, RequestCodeCounter requestCodeCounter) {
        return new ComponentImpl(resultRouter, context, host, requestCodeCounter);
    }

    private static class ComponentImpl implements Component {


        private final ActivityResultRouter resultRouter;
        private final Context context;
        private final Host host;
        private final RequestCodeCounter requestCodeCounter;

        ComponentImpl(ActivityResultRouter resultRouter, Context context, Host host, RequestCodeCounter requestCodeCounter) {

            this.resultRouter = resultRouter;
            this.context = context;
            this.host = host;
            this.requestCodeCounter = requestCodeCounter;
        }
    }

}
