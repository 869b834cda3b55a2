// Stand-in for com.github.lzyzsd.circleprogress.CircleProgress (the CircleProgress library, not
// served by Maven Central): the app only places it in a layout, so a plain View is enough.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library's view, which draws a progress circle.
 */
public class CircleProgress extends View {
    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
