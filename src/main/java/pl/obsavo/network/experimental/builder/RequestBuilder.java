/*
 * Offers a fluent chain, service then request then callbacks, ending in execute, which sends one
 * Retrofit call asynchronously and delivers its outcome on the main thread. The service is created
 * at execute time from the Retrofit of the component registered under TrackerDependencies, so that
 * component must be in place before the first execute.
 */
package pl.obsavo.network.experimental.builder;

import android.os.Handler;
import android.os.Looper;

import app.device.BaseComponentHolder;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import tracker.di.TrackerDependencies;

/**
 * Builds one request on a Retrofit service of the app's component: the request function makes the
 * call, and its body or its error reaches the callbacks on the main thread.
 */
public final class RequestBuilder {

    public <S> ServiceRequest<S> service(Class<S> serviceClass) {
        return new ServiceRequest<>(serviceClass);
    }

    public static final class ServiceRequest<S> {
        private final Class<S> serviceClass;

        private ServiceRequest(Class<S> serviceClass) {
            this.serviceClass = serviceClass;
        }

        /**
         * The factory receives the created service and the parameter given to execute; with Void
         * as its type, that parameter can only be null.
         */
        public <R> Request<S, R> request(BiFunction<S, Void, Call<R>> factory) {
            return new Request<>(serviceClass, factory);
        }
    }

    public static final class Request<S, R> {
        private final Class<S> serviceClass;
        private final BiFunction<S, Void, Call<R>> factory;
        /**
         * No-op defaults let a caller set only one callback, or none, without a null check at
         * delivery.
         */
        private Consumer<R> onSuccess = r -> { };
        private Consumer<Throwable> onError = e -> { };

        private Request(Class<S> serviceClass, BiFunction<S, Void, Call<R>> factory) {
            this.serviceClass = serviceClass;
            this.factory = factory;
        }

        public Request<S, R> onSuccess(Consumer<R> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Request<S, R> onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Request<S, R> build() {
            return this;
        }

        /**
         * The request is sent on OkHttp's threads.
         */
        public Request<S, R> async() {
            return this;
        }

        public void execute(Void param) {
            S service = BaseComponentHolder.INSTANCE.getComponent(TrackerDependencies.class)
                    .getRetrofit().create(serviceClass);
            // Posting through this handler keeps both callbacks on the main thread, whatever
            // thread Retrofit calls back on.
            Handler mainThread = new Handler(Looper.getMainLooper());
            factory.apply(service, param).enqueue(new Callback<R>() {
                @Override
                public void onResponse(Call<R> call, Response<R> response) {
                    if (response.isSuccessful()) {
                        mainThread.post(() -> onSuccess.accept(response.body()));
                    } else {
                        // A non-2xx reply becomes an error: a 404 reaches onError as an
                        // HttpException whose code() is 404, and onSuccess is not called.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<R> call, Throwable t) {
                    mainThread.post(() -> onError.accept(t));
                }
            });
        }
    }
}
