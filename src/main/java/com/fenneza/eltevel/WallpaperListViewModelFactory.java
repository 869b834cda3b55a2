/*
 * Koin definition function that builds a WallpaperListViewModel from the PostExecutionThread found
 * in the calling scope. ModuleDefinition registers it as a factory, so every request creates a new
 * view model.
 */
package com.fenneza.eltevel;

import com.fenneza.eltevel.wallpapers.WallpaperListViewModel;

import app.threading.PostExecutionThread;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class WallpaperListViewModelFactory extends Lambda<WallpaperListViewModel> implements Function2<Scope, ParametersHolder, WallpaperListViewModel> {
    public static final WallpaperListViewModelFactory INSTANCE = new WallpaperListViewModelFactory();

    WallpaperListViewModelFactory() {
        super(2);
    }

    public final WallpaperListViewModel invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The lookup is by type only, with no qualifier or parameters, so the caller's
        // ParametersHolder is ignored. A missing PostExecutionThread definition makes scope.get
        // throw.
        return new WallpaperListViewModel((PostExecutionThread)scope.get(Reflection.getOrCreateKotlinClass(PostExecutionThread.class), null, null));
    }
}
