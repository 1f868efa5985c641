/*
 * Base application class that registers itself as the process-wide instance in onCreate, sets the
 * debug flag, starts logging and skinning, and lets subclasses supply pfConfigs and isDebuggable.
 */
package ucux.lib

import android.os.Handler

import easy.skin.SkinManager

import kotlin.properties.Delegates

import ms.frame.app.MSApp
import ms.frame.manager.MSLogger

import ucux.lib.config.AppConfig
import ucux.lib.config.PFConfigs

abstract class LibApp : MSApp() {

    companion object {

        protected var _app:LibApp by Delegates.notNull()

        fun instance(): LibApp {
            // Throws IllegalStateException if called before onCreate has set _app, as
            // Delegates.notNull requires.
            return _app
        }
    }

    override fun onCreate() {
        super.onCreate()

        _app = this

        // Must come before MSLogger.init, which is given this flag.
        AppConfig.isDebuggable = isDebuggable

        MSLogger.init(AppConfig.isDebuggable,"UXAPP")

        MSLogger.i("[UXAPP-DEBUG MODE]:"+ AppConfig.isDebuggable)

        SkinManager.getInstance().init(this)

    }

    private var mHandler: Handler? = null

    val handler: Handler
        get() {
            if (mHandler == null)
                // Created on first read and bound to the main looper, so posted work runs on the
                // main thread.
                mHandler = Handler(mainLooper)

            return mHandler!!
        }

    abstract val pfConfigs: PFConfigs

    abstract val isDebuggable: Boolean
}
