/*
 * Wires click handling for an exit prompt whose views already sit in the activity's layout and are
 * identified by the preview dialog's IDs. setupClickListeners must be called once those views
 * exist. The dismiss area, close and back buttons run the onDismiss callback, the confirm button
 * finishes the activity, and the info layout starts the rate-app flow.
 */
package app.dialogs;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obsavo.wallpaper_support.actions.RateAppAction;

import app.wallpapers.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExitDialog extends BaseDialog {

    @NonNull
    private final Function0<Unit> onDismiss;

    public ExitDialog(@NonNull FragmentActivity activity, @NonNull Function0<Unit> onDismiss) {
        super(activity);
        this.onDismiss = onDismiss;
    }

    private static final void onDismissAreaClick(ExitDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    private static final void onExitClick(ExitDialog dialog, View view) {
        dialog.getActivity().finish();
    }

    private static final void onLaterClick(ExitDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    private static final void onBackClick(ExitDialog dialog, View view) {
        dialog.getOnDismiss().invoke();
    }

    /**
     * The rate action is launched first, then the caller's onDismiss runs, and only then does the
     * activity finish.
     */
    private static final void onRateClick(ExitDialog dialog, View view) {
        new RateAppAction(dialog.getActivity()).execute();
        dialog.getOnDismiss().invoke();
        dialog.getActivity().finish();
    }

    @NonNull
    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    /**
     * Each findViewById result is used directly, so any of the five IDs missing from the
     * activity's current layout throws a NullPointerException here.
     */
    public final void setupClickListeners() {
        this.getActivity().findViewById(ViewIds.previewDismissArea).setOnClickListener(v -> onDismissAreaClick(this, v));

        this.getActivity().findViewById(ViewIds.previewConfirmButton).setOnClickListener(v -> onExitClick(this, v));

        this.getActivity().findViewById(ViewIds.previewCloseButton).setOnClickListener(v -> onLaterClick(this, v));

        this.getActivity().findViewById(ViewIds.previewBackButton).setOnClickListener(v -> onBackClick(this, v));

        this.getActivity().findViewById(ViewIds.infoLayout).setOnClickListener(v -> onRateClick(this, v));
    }
}
