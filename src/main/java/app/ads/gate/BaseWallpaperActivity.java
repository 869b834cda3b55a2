/*
 * Connects an AdGatedActionReducer view model to the handlers that show ads, download files, set
 * wallpapers, share and ask for storage permission. In onCreate each of the reducer's seven output
 * streams is observed and routed to a handler. Each handler reports back by sending an AdGateEvent
 * to the same reducer, which closes the loop. Subclasses supply the sink for post actions and the
 * loading listener, and may override the progress and just-show hooks. A Koin scope is created for
 * each activity, in the constructor, through a lifecycle delegate.
 */
package app.ads.gate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.consumer.Sink;
import app.consumer.Task;
import app.screen.action.ActionInvoker;
import app.screen.activity.BaseActivity;
import app.screen.ScreenController;
import app.log.EventLog;
import app.screen.view.callbacks.ScreenCallbacks;
import app.config.AppConfig;
import app.wallpapers.AppStrings;
import app.di.ComponentHolder;
import app.wallpaper.download.AdDisplayer;
import app.wallpaper.download.FileDownloader;
import app.wallpaper.download.WallpaperSetDispatcher;
import app.ui.network.GenericConnectionActivity;

import com.obsavo.android.helpers.permission.PermissionRequest;
import com.obsavo.wallpaper_support.actions.ActionResult;
import com.obsavo.wallpaper_support.actions.FileActionHandler;
import com.obsavo.wallpaper_support.actions.ShareRequest;
import com.obsavo.wallpaper_support.actions.ActionValues;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okhttp3.OkHttpClient;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.scope.LifecycleScopeDelegate;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.component.KoinScopeComponentKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;

/**
 * T is the screen's view binding, handed on to GenericConnectionActivity; implementing
 * KoinScopeComponent lets the shown getScope supply this activity's own scope.
 */
public abstract class BaseWallpaperActivity<T extends ViewBinding> extends GenericConnectionActivity<T> implements KoinScopeComponent {
    /**
     * Holds the one property descriptor that getScope passes to the delegate's getValue, always
     * read at index 0.
     */
    static final KProperty[] scopeProperties = {Reflection.property1(new PropertyReference1Impl(BaseWallpaperActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0))};
    private final Lazy settings = LazyKt.lazy(() -> {
        return ComponentHolder.getComponent().getAppPreferences();
    });
    /**
     * Taken from the shared component on first getValue; in the shown code it is read only in
     * onDestroy.
     */
    private final Lazy httpClient = LazyKt.lazy(() -> {
        return ComponentHolder.getComponent().getHttpClient();
    });
    /**
     * SYNCHRONIZED makes concurrent first reads build one provider lookup; ViewModelProvider keyed
     * on this activity returns the retained reducer, whose factory resolves dependencies from this
     * activity's Koin scope.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        return new ViewModelProvider(this, GetViewModelFactoryKt.getViewModelFactory(this, Reflection.getOrCreateKotlinClass(AdGatedActionReducer.class), null, null, null, AndroidKoinScopeExtKt.getKoinScope(this))).get(AdGatedActionReducer.class);
    });
    private final Lazy adDisplayer;
    private final LifecycleScopeDelegate<BaseWallpaperActivity<T>> koinScopeDelegate;

    public BaseWallpaperActivity() {
        // Built lazily because the lambdas capture this; nothing is created until the first action
        // or loadAd call. A JUST_SHOW_WALLPAPER placement also triggers onJustShowWallpaper before
        // the ad loading time is returned.
        adDisplayer = LazyKt.lazy(() -> {
            // The arguments are the ad unit, a callback that sends AdShownEvent once an ad action
            // has been handled, and a callback that turns a wallpaper action into a delay.
            return new AdDisplayer(this, AppStrings.AD_UNIT_ID, action -> {
                Intrinsics.checkNotNullParameter(action, "action");
                this.getViewModel().send(AdGatedActionReducer.AdGateEvent.AdShownEvent.INSTANCE);
                return Unit.INSTANCE;
            }, wallpaperAction -> {
                Intrinsics.checkNotNullParameter(wallpaperAction, "wallpaperAction");
                if (wallpaperAction == app.ads.model.WallpaperAction.JUST_SHOW_WALLPAPER) {
                    this.onJustShowWallpaper();
                }
                // Every placement gets the same delay from AppConfig, widened from int to long.
                return (long) AppConfig.getAdLoadingMs();
            }, new EventLog("ADS"));
        });
        // The scope id comes from this component, and the BaseActivity type qualifier makes the
        // scope take the definitions declared for BaseActivity; the delegate builds the scope on
        // its first getValue.
        this.koinScopeDelegate = new LifecycleScopeDelegate<>(this, GlobalContext.INSTANCE.get(), koin -> {
            Intrinsics.checkNotNullParameter(koin, "koin");
            return koin.createScope(KoinScopeComponentKt.getScopeId(this), new TypeQualifier(Reflection.getOrCreateKotlinClass(BaseActivity.class)), null);
        });
        // Resolves this activity's types from the scope, with the activity itself as parameter.
        Scope scope = getScope();
        scope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, () -> {
            return ParametersHolderKt.parametersOf(this);
        });
        scope.get(Reflection.getOrCreateKotlinClass(AppCompatActivity.class), null, () -> {
            return ParametersHolderKt.parametersOf(this);
        });
        scope.get(Reflection.getOrCreateKotlinClass(FragmentActivity.class), null, () -> {
            return ParametersHolderKt.parametersOf(this);
        });
        // Resolves the activity as the scope's BaseActivity as well; the returned value is not used
        // further.
        BaseWallpaperActivity declared = (BaseWallpaperActivity) scope.get(Reflection.getOrCreateKotlinClass(BaseActivity.class), null, () -> {
            return ParametersHolderKt.parametersOf(this);
        });
    }

    /**
     * The first call builds the reducer; every callback and dispatch method in this class sends
     * its events through this instance.
     */
    protected final AdGatedActionReducer getViewModel() {
        return (AdGatedActionReducer) this.viewModel.getValue();
    }

    @Override
    public Scope getScope() {
        // After the first call the delegate returns the scope it created, not a new one.
        return this.koinScopeDelegate.getValue(this, scopeProperties[0]);
    }

    @Override
    public Koin getKoin() {
        return KoinScopeComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void closeScope() {
        KoinScopeComponent.DefaultImpls.closeScope(this);
    }

    /**
     * Receives, unchanged, each action the reducer emits on its post-actions stream.
     */
    public abstract Sink<ActionValues> actionSink();

    /**
     * Read anew for every set action and handed to that action's WallpaperSetDispatcher.
     */
    public abstract Function1<Boolean, Unit> loadingListener();

    private OkHttpClient getHttpClient() {
        return (OkHttpClient) this.httpClient.getValue();
    }

    /**
     * A new downloader is built for each emitted download action, since dispatchDownloadAction
     * calls this once per emission.
     */
    private FileDownloader createDownloader() {
        return new FileDownloader(action -> {
            Intrinsics.checkNotNullParameter(action, "action");
            // Each downloaded action goes back to the reducer as a DownloadedEvent; progress goes
            // to onProgressChanged, which does nothing unless a subclass overrides it.
            this.getViewModel().send(new AdGatedActionReducer.AdGateEvent.DownloadedEvent(action));
            return Unit.INSTANCE;
        }, progress -> {
            // The boxed progress value is unboxed here; a null Integer would throw a
            // NullPointerException.
            this.onProgressChanged(progress.intValue());
            return Unit.INSTANCE;
        });
    }

    private WallpaperSetDispatcher createSetHandler() {
        // The completion callback hands the set action to onWallpaperSetHandled.
        return new WallpaperSetDispatcher(this, loadingListener(), action -> onWallpaperSetHandled(this, action));
    }

    /**
     * Reports the finished set as a WallpaperSetEvent that carries the same action back to the
     * reducer.
     */
    private static void onWallpaperSetHandled(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AdGatedActionReducer viewModel = activity.getViewModel();
        Intrinsics.checkNotNullExpressionValue(action, "it");
        viewModel.send(new AdGatedActionReducer.AdGateEvent.WallpaperSetEvent(action));
    }

    /**
     * The same task fills both callback slots of FileActionHandler, so either one ends in
     * AdDismissedEvent.
     */
    private FileActionHandler createFileHandler() {
        Task task = () -> {
            onFileHandlerDone(this);
        };
        return new FileActionHandler(this, getController().getStateSaver(), task, task);
    }

    private Sink<ActionValues> createShareHandler() {
        ScreenController controller = getController();
        Intrinsics.checkNotNullExpressionValue(controller, "helper");
        // Turns each share action into a ShareRequest whose text is the share string, then " -", a
        // line break and a store link that ends with this app's package name.
        Function1<ActionValues, ShareRequest> requestFactory = it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            String text = this.getString(AppStrings.SHARE_TEXT) + " -\n https://play.google.com/store/apps/details?id=" + this.getApplicationInfo().packageName;
            // The downloaded share file goes with the text.
            return new ShareRequest(it.getFile(), text);
        };
        // The key is taken from the controller's named state for the ShareRequest type and is
        // passed with the parent action to the invoker.
        String key = controller.getNamedState().keyFor(Reflection.getOrCreateKotlinClass(ShareRequest.class));
        // The share outcome is passed to onShareResult.
        return new ActionInvoker<>(controller.getParentAction(), requestFactory, key).withResult(result -> {
            onShareResult(this, result);
        });
    }

    private static void onShareResult(BaseWallpaperActivity activity, ActionResult result) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Any result other than Error sends ContinueActionEvent; on Error no event reaches the
        // reducer.
        if (result != ActionResult.Error) {
            activity.getViewModel().send(AdGatedActionReducer.AdGateEvent.ContinueActionEvent.INSTANCE);
        }
    }

    private AdDisplayer getAdDisplayer() {
        return (AdDisplayer) this.adDisplayer.getValue();
    }

    /**
     * Built anew for each permission signal; the request asks for WRITE_EXTERNAL_STORAGE alone.
     */
    private Sink<Unit> createPermissionHandler() {
        ScreenController controller = getController();
        Intrinsics.checkNotNullExpressionValue(controller, "helper");
        Function1<Unit, PermissionRequest> requestFactory = it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return new PermissionRequest(CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE"));
        };
        String key = controller.getNamedState().keyFor(Reflection.getOrCreateKotlinClass(PermissionRequest.class));
        return new ActionInvoker<>(controller.getParentAction(), requestFactory, key).withResult(granted -> {
            onPermissionResult(this, granted);
        });
    }

    private static void onPermissionResult(BaseWallpaperActivity activity, Boolean granted) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullExpressionValue(granted, "it");
        // A grant sends PermissionGrantedEvent; a denial only shows a short toast and sends
        // nothing to the reducer.
        if (granted.booleanValue()) {
            activity.getViewModel().send(AdGatedActionReducer.AdGateEvent.PermissionGrantedEvent.INSTANCE);
        } else {
            Toast.makeText(activity, AppStrings.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onProgressChanged(int progress) {
    }

    protected void onJustShowWallpaper() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each stream is observed with this activity as lifecycle owner, so LiveData delivers only
        // while the activity is at least started and drops the observer on destroy.
        getViewModel().getAdActions().observe(this, action -> dispatchAdAction(this, action));
        getViewModel().getDownloadingActions().observe(this, action -> dispatchDownloadAction(this, action));
        getViewModel().getSetActions().observe(this, action -> dispatchSetAction(this, action));
        getViewModel().getPostActions().observe(this, action -> dispatchPostAction(this, action));
        getViewModel().getShareActions().observe(this, action -> dispatchShareAction(this, action));
        getViewModel().getPermissionRequests().observe(this, signal -> dispatchPermissionRequest(this, signal));
        getViewModel().getDownloadedFiles().observe(this, file -> dispatchDownloadedFile(this, file));
        // This is the first getAdDisplayer call, which builds the displayer; the observers above
        // are already registered when loading starts.
        getAdDisplayer().loadAd();
    }

    @Override
    protected void onDestroy() {
        // evictAll closes the connection pool's idle connections; the client object itself stays.
        super.onDestroy();
        // The HTTP client is released only on destroy; reading it here creates it if it was never
        // used.
        getHttpClient().connectionPool().evictAll();
    }

    @Override
    protected void onSetupScreen(ScreenCallbacks init, Bundle bundle) {
        // Only checks that init is non-null; no screen setup is done here.
        Intrinsics.checkNotNullParameter(init, "init");
    }

    private static void onFileHandlerDone(BaseWallpaperActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Whichever file-handler callback fires, the reducer learns that the ad flow is over.
        activity.getViewModel().send(AdGatedActionReducer.AdGateEvent.AdDismissedEvent.INSTANCE);
    }

    private static void dispatchPostAction(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Post actions are handed straight to the subclass sink, with no extra handling here.
        activity.actionSink().accept(action);
    }

    private static void dispatchShareAction(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A new share invoker is built for every emitted share action.
        activity.createShareHandler().accept(action);
    }

    private static void dispatchAdAction(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Unlike the other dispatch methods, ad actions all reuse the one lazily built
        // AdDisplayer.
        AdDisplayer adDisplayer = activity.getAdDisplayer();
        Intrinsics.checkNotNullExpressionValue(action, "it");
        adDisplayer.accept(action);
    }

    private static void dispatchDownloadAction(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The Intrinsics check that follows throws if the emitted action is null.
        FileDownloader downloader = activity.createDownloader();
        Intrinsics.checkNotNullExpressionValue(action, "it");
        downloader.accept(action);
    }

    private static void dispatchSetAction(BaseWallpaperActivity activity, ActionValues action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The new dispatcher takes the loading listener current at this moment.
        WallpaperSetDispatcher setHandler = activity.createSetHandler();
        Intrinsics.checkNotNullExpressionValue(action, "it");
        setHandler.accept(action);
    }

    private static void dispatchPermissionRequest(BaseWallpaperActivity activity, Unit signal) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The Unit value only signals that permission is needed; the request's content is fixed in
        // createPermissionHandler.
        activity.createPermissionHandler().accept(signal);
    }

    private static void dispatchDownloadedFile(BaseWallpaperActivity activity, File file) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A fresh FileActionHandler is built for each downloaded file, with the controller's state
        // saver taken at this moment.
        FileActionHandler fileHandler = activity.createFileHandler();
        Intrinsics.checkNotNullExpressionValue(file, "it");
        fileHandler.accept(file);
    }
}
