package app.ui.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.consumer.Sink;

/**
 * A consumer that opens a URL in an Android activity.
 * <p>
 * Usage example:
 * <pre>{@code
 * Sink<String> linkOpener = new LinkOpener(this);
 * linkOpener.accept("https://example.com");
 * }</pre>
 *
 * @see Sink
 */
public final class LinkOpener implements Sink<String> {

    /**
     * The activity used to launch the URL.
     */
    private final Activity activity;

    /**
     * Creates a consumer that opens URLs using the given activity.
     *
     * @param activity the activity to use for launching the URL
     */
    public LinkOpener(Activity activity) {
        // The opener keeps a strong reference to the activity for as long as it lives.
        this.activity = activity;
    }

    /**
     * Opens the given URL in a browser or other application.
     *
     * @param url the URL string to open
     */
    @Override
    public void accept(String url) {
        // Uri.parse does not check the string, so a malformed URL still builds an intent. If no
        // installed activity handles the VIEW intent, the ActivityNotFoundException is caught and
        // the URL is dropped with no feedback.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            // A null url fails in Uri.parse before this line. Only ActivityNotFoundException is
            // caught, so any other exception from startActivity propagates.
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Do nothing
        }
    }

    public final Activity getActivity() {
        return activity;
    }
}
