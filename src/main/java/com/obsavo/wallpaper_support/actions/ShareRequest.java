/*
 * Carries a file and a text as a parcelable action, which Resolver turns into a share intent,
 * reporting Success or Error through the result sink. Only the file's path crosses the parcel, so
 * the file itself must still exist when the request is resolved.
 */
package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.finanteq.test.testactions.actions.Action;
import com.finanteq.test.testactions.actions.SimpleActionResolver;

import app.consumer.Sink;
import app.logic.LogicHelper;
import app.screen.action.DefaultActionResolver;

import java.io.File;

/**
 * Shares an image file with a text through the system's chooser.
 */
@DefaultActionResolver(defaultResolver = ShareRequest.Resolver.class)
public final class ShareRequest implements Action<ActionResult> {

    public static final Parcelable.Creator<ShareRequest> CREATOR = new Parcelable.Creator<ShareRequest>() {
        @Override
        public ShareRequest createFromParcel(Parcel parcel) {
            // Reads back in the order writeToParcel writes, path first and then text; changing one
            // side alone would swap the two values.
            return new ShareRequest(new File(parcel.readString()), parcel.readString());
        }

        @Override
        public ShareRequest[] newArray(int size) {
            return new ShareRequest[size];
        }
    };

    private final File source;
    private final String text;

    public ShareRequest(File source, String text) {
        this.source = source;
        this.text = text;
    }

    public File getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(source.getPath());
        out.writeString(text);
    }

    /**
     * Sends the image, readable through the app's FileProvider, and the text; Error when no app
     * takes it.
     */
    public static final class Resolver extends SimpleActionResolver<ShareRequest, ActionResult> {

        @Override
        public void resolve(LogicHelper screen, ShareRequest action, Sink<ActionResult> result) {
            Activity activity = screen.getActivity();
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider", and the file must lie in one of its configured paths, otherwise
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", action.getSource());
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/jpeg")
                    .putExtra(Intent.EXTRA_TEXT, action.getText())
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(intent, null));
                // Success means only that the chooser opened, not that the user picked an app or
                // that the share went through.
                result.accept(ActionResult.Success);
            } catch (ActivityNotFoundException e) {
                result.accept(ActionResult.Error);
            }
        }
    }
}
