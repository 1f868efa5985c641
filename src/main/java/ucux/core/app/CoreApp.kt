/*
 * Base application that stores itself in onCreate for instance(). Calling instance() earlier
 * throws IllegalStateException. Subclasses supply funcDelegate.
 */
package ucux.core.app

import kotlin.properties.Delegates

import ucux.lib.LibApp

abstract class CoreApp : LibApp() {

	companion object {
		private var _app: CoreApp by Delegates.notNull<CoreApp>()
		fun instance(): CoreApp = _app
	}

	override fun onCreate() {
		super.onCreate()
		_app = this
	}

	abstract val funcDelegate: FuncDelegate

}
