/*
 * load runs fetch on an io thread, and then on the main thread apply writes the config into
 * WallpaperStore, AppConfig, the component's gates and AppPreferences before onSuccess runs. The
 * subscription is kept in the caller's CompositeDisposable, so no callback runs if that is
 * disposed before the result arrives. An error status, an exception thrown by fetch or by apply,
 * or a null body, which fromCallable turns into a NullPointerException, all reach onError and then
 * onFailure.
 */
package app.server;

import app.ads.model.WallpaperAction;
import app.config.AppConfig;
import app.config.api.ServerApi;
import app.consumer.Sink;
import app.consumer.Task;
import app.data.config.catalog.store.WallpaperStore;
import app.device.BaseComponentHolder;
import app.di.AppComponent;
import app.di.AppPreferences;
import app.wallpapers.ping.PingDispatcher;

import com.eltevel.core.models.config.AdsConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Loads the server config in the background, hands it on the main thread to everything that reads
 * it, then calls the success callback; any failure calls the error sink and the failure callback.
 */
public final class ConfigLoader {
    private final CompositeDisposable disposables;
    private final Task onSuccess;
    private final Task onFailure;
    private final Sink<Throwable> onError;

    public ConfigLoader(CompositeDisposable disposables, Task onSuccess, Task onFailure, Sink<Throwable> onError) {
        this.disposables = disposables;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onError = onError;
    }

    public void load(Void param) {
        // Looked up on the calling thread, before the work moves to the io scheduler.
        AppComponent component = BaseComponentHolder.INSTANCE.getComponent(AppComponent.class);
        disposables.add(Single.fromCallable(() -> fetch(component))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(config -> apply(config, component))
                .subscribe(config -> onSuccess.execute(), error -> {
                    onError.accept(error);
                    onFailure.execute();
                }));
    }

    private AdsConfig fetch(AppComponent component) throws Exception {
        Response<AdsConfig> response = component.getRetrofit().create(ServerApi.class).getConfig().execute();
        // Retrofit counts only 2xx codes as successful; any other status is thrown as an
        // HttpException, so nothing is applied.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }

    private void apply(AdsConfig config, AppComponent component) {
        WallpaperStore.INSTANCE.setConfig(config);
        AppConfig.adLoadingMs = config.getLoadingMs();
        AppConfig.setAdInterval(config.getCount());
        AppConfig.downloadButton = config.isDownloadButton();
        component.getTimeGate().setIntervalSeconds(config.getIntervalSeconds());
        component.getPatternGate().setPattern(config.getShowOption());
        // This method gives SHARE_CARD and DOWNLOAD_CARD no mode, so AppConfig.getAdMode keeps
        // returning NONE for them; the three set actions below all take the set mode.
        AppConfig.setAdMode(WallpaperAction.DOWNLOAD, config.getDownloadAdMode());
        AppConfig.setAdMode(WallpaperAction.SHARE, config.getShareAdMode());
        AppConfig.setAdMode(WallpaperAction.SET_WALLPAPER, config.getSetAdMode());
        AppConfig.setAdMode(WallpaperAction.SET_ON_LOCKSCREEN, config.getSetAdMode());
        AppConfig.setAdMode(WallpaperAction.SET_BY_SYSTEM_INTENT, config.getSetAdMode());
        // The servers are pinged in the background and the best one is saved.
        AppPreferences preferences = component.getAppPreferences();
        // The list is stored before PingDispatcher receives the same preferences object.
        preferences.setItems(config.servers);
        new PingDispatcher().accept(preferences);
    }
}
