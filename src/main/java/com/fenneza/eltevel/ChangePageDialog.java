/*
 * Shows an AlertDialog with a page-number field and posts the entered number to
 * ActionSharedViewModel's page channel. show() inflates the layout and wires OK and Cancel to
 * static helpers that capture the EditText. It then styles the window and focuses the field once
 * the dialog appears. OK parses with toIntOrNull, so non-numeric or out-of-range text posts null
 * instead of throwing.
 */
package com.fenneza.eltevel;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.eltevel.texture.R;

import lib.core.task.ui.Task;

import kotlin.text.StringsKt;

public final class ChangePageDialog implements Task {
    private final FragmentActivity activity;
    private final ActionSharedViewModel actionSharedViewModel;
    public ChangePageDialog(FragmentActivity activity, ActionSharedViewModel actionSharedViewModel){
        this.activity = activity;
        this.actionSharedViewModel = actionSharedViewModel;
    }

    private static void onOkClicked(EditText txt, ChangePageDialog changePageDialog, DialogInterface dialog, int which) {
        if (txt != null) {
            // "7" posts 7, while "abc" or "99999999999" yields null, which is still posted to the
            // channel.
            Integer page = StringsKt.toIntOrNull(txt.getText().toString());
            changePageDialog.actionSharedViewModel.getPageChannel().setValue(page);
        }
    }

    /**
     * Cancel does nothing itself, because AlertDialog's button handling dismisses the dialog after
     * this runs.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {

    }

    private static void focusTextOnShow(EditText txt, DialogInterface dialog) {
        txt.requestFocus();
    }

    @Override
    public void show() {
        View rootView = activity.getLayoutInflater().inflate(R.layout.change_page_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(rootView);
        // Back presses and outside touches do not close the dialog, so OK or Cancel is the only
        // way out.
        builder.setCancelable(false);
        final EditText txt = rootView.findViewById(R.id.etb_page);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onOkClicked(txt, this, dialog, which));
        builder.setNegativeButton(R.string.dialog_btn_cancel, (dialog, which) -> onCancelClicked(dialog, which));
        // If the inflated layout lacks the title view, no title is set.
        android.widget.TextView title = rootView.findViewById(R.id.title);
        if(title != null){
            title.setText(R.string.przejdz_do_tapety);
        }

        android.app.Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.category_backgound);
        }
        Window inputWindow = dialog.getWindow();
        if (inputWindow != null) {
            // Keeps the soft keyboard visible. Together with the focus request on show, this lets
            // the user type the page number at once.
            inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Focus is requested only after the dialog is shown, when the field sits in a visible
        // window.
        dialog.setOnShowListener(dialogInterface -> focusTextOnShow(txt, dialogInterface));
        dialog.show();
    }
}
