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
import app.di.AppComponent2;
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

public abstract class BaseWallpaperActivity<T extends ViewBinding> extends GenericConnectionActivity<T> implements KoinScopeComponent {
    static final KProperty[] scopeProperties = {Reflection.property1(new PropertyReference1Impl(BaseWallpaperActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", 0))};
    private final Lazy settings = LazyKt.lazy(() -> {
        return AppComponent2.get().getSettings();
    });
    private final Lazy tracker = LazyKt.lazy(() -> {
        return AppComponent2.get().getTracker();
    });
    /**
     * SYNCHRONIZED so that only one AdGatedActionReducer is resolved even if the observers and
     * callbacks first touch it from different threads.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        return new ViewModelProvider(this, GetViewModelFactoryKt.getViewModelFactory(this, Reflection.getOrCreateKotlinClass(AdGatedActionReducer.class), null, null, null, AndroidKoinScopeExtKt.getKoinScope(this))).get(AdGatedActionReducer.class);
    });
    private final Lazy wallpaperController;
    private final LifecycleScopeDelegate<BaseWallpaperActivity<T>> koinScopeDelegate;

    public BaseWallpaperActivity() {
        // Built lazily because the lambdas capture this; nothing is created until the first action
        // or loadAd call. A JUST_SHOW_WALLPAPER placement also triggers onJustShowWallpaper before
        // the server mode is returned.
        wallpaperController = LazyKt.lazy(() -> {
            return new AdDisplayer(this, AppStrings.AD_UNIT_ID, action -> {
                Intrinsics.checkNotNullParameter(action, "it");
                // Every shown ad is reported back to the reducer so the gated action can continue.
                this.getViewModel().send(AdGatedActionReducer.AdGateEvent.AdShownEvent.INSTANCE);
                return Unit.INSTANCE;
            }, position -> {
                Intrinsics.checkNotNullParameter(position, "it");
                if (position == app.ads.model.WallpaperAction.JUST_SHOW_WALLPAPER) {
                    this.onJustShowWallpaper();
                }
                return (long) AppConfig.getServerMode();
            }, new EventLog("ADS"));
        });
        // The scope is tied to the activity lifecycle and is created from the koin instance with
        // this activity as its id and BaseActivity as its qualifier.
        this.koinScopeDelegate = new LifecycleScopeDelegate<>(this, GlobalContext.INSTANCE.get(), koin -> {
            Intrinsics.checkNotNullParameter(koin, "koin");
            return koin.createScope(KoinScopeComponentKt.getScopeId(this), new TypeQualifier(Reflection.getOrCreateKotlinClass(BaseActivity.class)), null);
        });
        // Resolves this activity's types from the scope, with the activity itself as parameter.
        Scope scope = getScope();
        // Each registration hands back this same activity, so a definition can ask for Activity,
        // AppCompatActivity or FragmentActivity and still receive one object.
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

    protected final AdGatedActionReducer getViewModel() {
        return (AdGatedActionReducer) this.viewModel.getValue();
    }

    @Override
    public Scope getScope() {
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

    public abstract Sink<ActionValues> actionSink();

    public abstract Function1<Boolean, Unit> loadingListener();

    private OkHttpClient getTracker() {
        return (OkHttpClient) this.tracker.getValue();
    }

    private FileDownloader createActionCallbacks() {
        return new FileDownloader(action -> {
            Intrinsics.checkNotNullParameter(action, "it");
            // Each downloaded action goes back to the reducer as a DownloadedEvent; progress goes
            // to onPositionChanged, which does nothing unless a subclass overrides it.
            this.getViewModel().send(new AdGatedActionReducer.AdGateEvent.DownloadedEvent((ActionValues) action));
            return Unit.INSTANCE;
        }, position -> {
            this.onPositionChanged(((Number) position).intValue());
            return Unit.INSTANCE;
        });
    }

    private WallpaperSetDispatcher createShareHandler() {
        BaseWallpaperActivity activity = this;
        // The permission callback is read from the subclass each time a handler is built.
        return new WallpaperSetDispatcher(this, loadingListener(), action -> onWallpaperSetHandled(activity, action));
    }

    private static void onWallpaperSetHandled(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdGatedActionReducer viewModel = this$0.getViewModel();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        viewModel.send(new AdGatedActionReducer.AdGateEvent.WallpaperSetEvent(it));
    }

    private FileActionHandler createFileHandler() {
        BaseWallpaperActivity activity = this;
        Task task = () -> {
            onFileHandlerDone(activity);
        };
        // The same task serves as both completion callbacks, so success and failure both end the
        // ad gate with AdDismissedEvent.
        return new FileActionHandler(this, getController().getStore(), task, task);
    }

    private Sink<ActionValues> createRateHandler() {
        ScreenController helper = getController();
        Intrinsics.checkNotNullExpressionValue(helper, "helper");
        Function1<ActionValues, ShareRequest> requestFactory = it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // The share text is the localized prefix followed by the store link built from this
            // package name.
            String text = this.getString(AppStrings.SHARE_TEXT) + " -\n https://play.google.com/store/apps/details?id=" + this.getApplicationInfo().packageName;
            // The downloaded share file goes with the text.
            return new ShareRequest(it.getFile(), text);
        };
        // The request key comes from the ShareRequest type, so results are matched to this invoker
        // through the activity's result registry.
        String key = helper.getHelper().keyFor(Reflection.getOrCreateKotlinClass(ShareRequest.class));
        BaseWallpaperActivity activity = this;
        return new ActionInvoker<>(helper.getParentAction(), requestFactory, key).withResult(result -> {
            onRateResult(activity, result);
        });
    }

    private static void onRateResult(BaseWallpaperActivity this$0, ActionResult it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Any result other than Error, including a cancelled share, counts as done and lets the
        // pending action go on.
        if (it != ActionResult.Error) {
            this$0.getViewModel().send(AdGatedActionReducer.AdGateEvent.ContinueActionEvent.INSTANCE);
        }
    }

    private AdDisplayer getWallpaperController() {
        return (AdDisplayer) this.wallpaperController.getValue();
    }

    private Sink<Unit> createPermissionHandler() {
        ScreenController helper = getController();
        Intrinsics.checkNotNullExpressionValue(helper, "helper");
        Function1<Unit, PermissionRequest> requestFactory = it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Only write external storage is requested; a denial shows a short toast and sends no
            // event, so the action stays pending.
            return new PermissionRequest(CollectionsKt.listOf("android.permission.WRITE_EXTERNAL_STORAGE"));
        };
        String key = helper.getHelper().keyFor(Reflection.getOrCreateKotlinClass(PermissionRequest.class));
        BaseWallpaperActivity activity = this;
        return new ActionInvoker<>(helper.getParentAction(), requestFactory, key).withResult(granted -> {
            onPermissionResult(activity, granted);
        });
    }

    private static void onPermissionResult(BaseWallpaperActivity this$0, Boolean result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(result, "it");
        // Both branches need a non-null result; a null would fail the check above.
        if (result.booleanValue()) {
            this$0.getViewModel().send(AdGatedActionReducer.AdGateEvent.PermissionGrantedEvent.INSTANCE);
        } else {
            Toast.makeText(this$0, AppStrings.PERMISSION_DENIED, 0).show();
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onPositionChanged(int i) {
    }

    /**
     * Hook run when an ad placement asks only to show the wallpaper; empty by default.
     */
    protected void onJustShowWallpaper() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseWallpaperActivity activity = this;
        // Each reducer stream is routed to one handler, and a fresh handler object is built per
        // emission except for the ads controller and the subclass actions handler. Observers are
        // bound to this activity's lifecycle, so they stop on destroy. loadAd runs after the
        // observers are attached, so an ad result always finds a listener.
        getViewModel().getAfterAdActions().observe(this, action -> dispatchSetAction(activity, action));
        getViewModel().getDownloadingActions().observe(this, action -> dispatchPreviewAction(activity, action));
        getViewModel().getWallpaperSetResults().observe(this, action -> dispatchShareAction(activity, action));
        getViewModel().getPostActions().observe(this, action -> dispatchPrimaryAction(activity, action));
        getViewModel().getShareResults().observe(this, action -> dispatchSecondaryAction(activity, action));
        getViewModel().getAdSignal().observe(this, signal -> dispatchPermissionRequest(activity, signal));
        getViewModel().getDownloadedFiles().observe(this, file -> dispatchFileSelected(activity, file));
        getWallpaperController().loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker is released only on destroy; reading it here creates it if it was never
        // used.
        getTracker().connectionPool().evictAll();
    }

    @Override
    protected void onSetupScreen(ScreenCallbacks init, Bundle bundle) {
        Intrinsics.checkNotNullParameter(init, "init");
    }

    private static void onFileHandlerDone(BaseWallpaperActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().send(AdGatedActionReducer.AdGateEvent.AdDismissedEvent.INSTANCE);
    }

    private static void dispatchPrimaryAction(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.actionSink().accept(it);
    }

    private static void dispatchSecondaryAction(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.createRateHandler().accept(it);
    }

    private static void dispatchSetAction(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDisplayer wallpaperController2 = this$0.getWallpaperController();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        wallpaperController2.accept(it);
    }

    private static void dispatchPreviewAction(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FileDownloader createActionCallbacks = this$0.createActionCallbacks();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        createActionCallbacks.accept(it);
    }

    private static void dispatchShareAction(BaseWallpaperActivity this$0, ActionValues it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        WallpaperSetDispatcher createShareHandler = this$0.createShareHandler();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        createShareHandler.accept(it);
    }

    private static void dispatchPermissionRequest(BaseWallpaperActivity this$0, Unit it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.createPermissionHandler().accept(it);
    }

    private static void dispatchFileSelected(BaseWallpaperActivity this$0, File it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FileActionHandler createFileHandler = this$0.createFileHandler();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        createFileHandler.accept(it);
    }
}
