/*
 * An Application subclass whose onCreate sets shared app values and then starts the image
 * pipeline, ads, analytics, crash reporting and dependency injection in a fixed sequence. The Koin
 * modules gathered by buildModules are passed only to startKoin, which runs after the other
 * services.
 */
package com.fenneza.eltevel

import app.config.AppConfig
import app.ads.AdsInitializer
import app.di.AppModuleKt
import app.di2.AppModules
import app.wallpapers.WallpapersApplication
import com.eltevel.texture.R
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.core.context.startKoin

class AppBase : WallpapersApplication() {

    private fun buildModules() = listOf(
        AppModule.getModule(),
        AppModules.getSingletonModule(),
        AppModules.getScopeModule(),
        AppModules.getFragmentModule(),
        AppModuleKt.getAppModule()
    )

    override fun onCreate() {
        super.onCreate()
        // These inherited fields are set right after super.onCreate, before any service starts.
        mainAction = "com.eltevel.texture.itemsList"
        previewAction = "com.eltevel.texture.previewActivity"
        versionTag = "com.eltevel.texture"
        // The id_app resource must hold a whole number; otherwise toInt throws and startup stops.
        AppConfig.idApp = resources.getString(R.string.id_app).toInt()
        // Java buffer memory: the native memory chunks need Fresco's native library, which a JVM host lacks.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        AdsInitializer.INSTANCE.initialize(this)
        // Errors reaching this handler are ignored
        RxJavaPlugins.setErrorHandler { }


        AppCenter.start(
            this, "<APP_CENTER_APP_SECRET>",
            Analytics::class.java, Crashes::class.java
        )
        startKoin {
            androidLogger()
            androidContext(this@AppBase)
            // With overriding off, two modules in buildModules that define the same type make
            // startKoin throw, instead of one silently replacing the other.
            allowOverride(false)
            modules(buildModules())
        }
    }

}
