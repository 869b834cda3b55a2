/*
 * Starts an endless clockwise spin on a view. The view must be non-null. The animation is attached
 * to the view and started in the same call.
 */
package app.wallpapers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSpinner {
    public static final void spin(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The pivot is 0.5 of the view's own width and height, so the view turns about its centre
        // from 0 to 360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        rotateAnimation.setDuration(2500);
        // One turn every 2.5 s goes on until the animation is cleared.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }
}
