package com.fenneza.eltevel

import app.config.AppConfig
import app.di.appModule
import app.di2.ScopeModule
import app.startup.AppInitializer
import app.wallpapers.WallpapersApplication
import com.eltevel.texture.R
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import e.b.g.b.a.c_2
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class AppBase : WallpapersApplication() {

    private fun buildModules() = listOf(
        AppModule.module,
        ScopeModule.singletonModule,
        ScopeModule.scopeModule,
        ScopeModule.fragmentModule,
        appModule
    )

    override fun onCreate() {
        super.onCreate()
        mainAction = "com.eltevel.texture.itemsList"
        serverAddress = "com.eltevel.texture.previewActivity"
        versionTag = "com.eltevel.texture"
        // id_app must be a decimal integer string, or toInt throws and startup aborts.
        AppConfig.cachedVersion = resources.getString(R.string.id_app).toInt()
        c_2.c(this)
        AppInitializer.initialize(this)
        // Errors reaching this handler are ignored
        h.a.a.i.a.v { }


        AppCenter.start(
            this, "<APP_CENTER_APP_SECRET>",
            Analytics::class.java, Crashes::class.java
        )
        // allowOverride(false) makes Koin reject any definition declared twice across these five
        // modules, failing at startup.
        startKoin {
            androidLogger()
            androidContext(this@AppBase)
            allowOverride(false)
            modules(buildModules())
        }
    }

}
