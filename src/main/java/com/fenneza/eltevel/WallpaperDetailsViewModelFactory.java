/*
 * Koin definition function that builds a WallpaperDetailsViewModel from two inputs. One is the
 * scope's PostExecutionThread, and the other is an Integer page passed as a parameter by the
 * caller. If no Integer parameter is supplied, it throws Koin's NoParameterFoundException through
 * a helper that avoids a throws clause.
 */
package com.fenneza.eltevel;

import com.fenneza.eltevel.details.WallpaperDetailsViewModel;

import app.threading.PostExecutionThread;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.error.NoParameterFoundException;
import org.koin.core.parameter.ParametersHolder;
import org.koin.ext.KClassExtKt;
import org.koin.core.scope.Scope;

final class WallpaperDetailsViewModelFactory extends Lambda<WallpaperDetailsViewModel> implements Function2<Scope, ParametersHolder, WallpaperDetailsViewModel> {
    public static final WallpaperDetailsViewModelFactory INSTANCE = new WallpaperDetailsViewModelFactory();

    WallpaperDetailsViewModelFactory() {
        super(2);
    }

    public final WallpaperDetailsViewModel invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Object postExecutionThread = scope.get(Reflection.getOrCreateKotlinClass(PostExecutionThread.class), null, null);
        // Looks up the passed parameters by type and yields null when none of them is an Integer.
        Object pageValue = parameters.getOrNull(Reflection.getOrCreateKotlinClass(Integer.class));
        if (pageValue == null) {
            String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(Integer.class)) + '\'';
            throw rethrow(new NoParameterFoundException(message));
        } else {
            // Unboxes through Number, so a parameter of 3 reaches the view model as the int 3.
            int page = ((Number)pageValue).intValue();
            return new WallpaperDetailsViewModel((PostExecutionThread)postExecutionThread, page);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
