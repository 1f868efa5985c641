package ucux.frame

import kotlin.properties.Delegates

import ucux.core.app.CoreApp
import ucux.frame.delegate.IUxDelegate

abstract class FrameApp : CoreApp() {

    companion object {
        private var _app: FrameApp by Delegates.notNull<FrameApp>()
        fun instance(): FrameApp = _app
    }

    override fun onCreate() {
        super.onCreate()
        _app = this
    }

    /**
     * The app's screens and routing, as the framework's code reaches them.
     */
    abstract val uxDelegate: IUxDelegate
}
