package app.wallpapers;

import android.content.Intent;
import android.os.Bundle;

import app.consumer.Sink;
import app.server.ConfigLoader;
import app.ui.network.ConnectionActivity;
import app.di.AppPreferences;

import com.eltevel.core.models.config.AdsConfig;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class SplashActivity extends ConnectionActivity {

    private CompositeDisposable disposables = new CompositeDisposable();
    AppPreferences preferences;

    /**
     * Unlike launchMain, this does not add the no-animation flag.
     */
    Runnable launchMainTask = new Runnable() {
        @Override
        public void run() {
            // Start main activity
            Intent mainIntent = WallpapersApplication.createMainIntent(SplashActivity.this);
            SplashActivity.this.startActivity(mainIntent);
            finish();
        }
    };

    /**
     * The server config is ignored, since startMain always passes null.
     */
    private void launchMain(AdsConfig config) {
        // Start main activity
        Intent mainIntent = WallpapersApplication.createMainIntent(this);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainIntent);
        finish();
    }

    private void startMain() {
        createResultHandler()
                .accept(null);
    }

    private void onNoConnection() {
        // Every load failure, a server error with the network up too, shows the error with its
        // retry; otherwise the splash would wait for a network change that never comes.
        showConnectionError();
    }

    private Sink<AdsConfig> createResultHandler()
    {
        return config -> {
            launchMain(config);
        };
    }


    private void startPing() {
        // Success starts the main activity and failure shows the connection error; the last
        // callback is a no-op.
        new ConfigLoader(
                disposables,
                () -> startMain(),
                () -> onNoConnection(),
                t -> { }
        ).load(null);
    }



    @Override
    protected void onConnectionRestored() {
        startPing();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dagger components
        WallpapersApplication application = (WallpapersApplication) getApplication();
        // Injection happens before startPing, so fields such as preferences are set before loading
        // starts.
        application.getAppComponent().inject(this);

        setContentView(LayoutIds.layoutSplash);

        startPing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing on destroy keeps a late load result from starting the main activity after the
        // splash is gone.
        disposables.clear();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        startPing();
    }
}
