package app.dialogs;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obsavo.wallpaper_support.actions.RateAppAction;

import app.wallpapers.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wires the exit prompt's buttons; every action either runs onDismiss or finishes the activity.
 */
public final class ExitDialog extends BaseDialog {

    @NonNull
    private final Function0<Unit> onDismiss;

    public ExitDialog(@NonNull FragmentActivity activity, @NonNull Function0<Unit> onDismiss) {
        super(activity);
        this.onDismiss = onDismiss;
    }

    private static final void onLaterClick(ExitDialog this$0, View view) {
        this$0.getOnDismiss().invoke();
    }

    private static final void onExitClick(ExitDialog this$0, View view) {
        this$0.getActivity().finish();
    }

    private static final void onCloseClick(ExitDialog this$0, View view) {
        this$0.getOnDismiss().invoke();
    }

    private static final void onNoClick(ExitDialog this$0, View view) {
        this$0.getOnDismiss().invoke();
    }

    /**
     * Starts the rating flow, then dismisses, then finishes; the order ensures the dismiss
     * callback runs before the activity closes.
     */
    private static final void onRateClick(ExitDialog this$0, View view) {
        new RateAppAction(this$0.getActivity()).execute();
        this$0.getOnDismiss().invoke();
        this$0.getActivity().finish();
    }

    @NonNull
    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    /**
     * The views are found in the activity, so the exit prompt must already be inflated there, or
     * findViewById returns null and this throws NullPointerException.
     */
    public final void setupClickListeners() {
        final ExitDialog dialog = this;

        this.getActivity().findViewById(ViewIds.previewDismissArea).setOnClickListener(v -> onLaterClick(dialog, v));

        this.getActivity().findViewById(ViewIds.previewConfirmButton).setOnClickListener(v -> onExitClick(dialog, v));

        this.getActivity().findViewById(ViewIds.previewCloseButton).setOnClickListener(v -> onCloseClick(dialog, v));

        this.getActivity().findViewById(ViewIds.previewBackButton).setOnClickListener(v -> onNoClick(dialog, v));

        this.getActivity().findViewById(ViewIds.infoLayout).setOnClickListener(v -> onRateClick(dialog, v));
    }
}
