/*
 * Sends the user to the Play Store listing of whichever package is running, so the link follows
 * the installed application id; LinkOpener does the opening.
 */
package com.obsavo.wallpaper_support.actions;

import androidx.fragment.app.FragmentActivity;

import app.consumer.Task;
import app.ui.common.LinkOpener;

/**
 * Opens this app's store page.
 */
public final class RateAppAction implements Task {

    private final FragmentActivity activity;

    public RateAppAction(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new LinkOpener(activity).accept("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }
}
