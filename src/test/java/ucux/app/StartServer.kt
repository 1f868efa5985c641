package ucux.app

import android.net.Uri
import org.robolectric.RuntimeEnvironment

/**
 * Starts the replacement server from stubs/ once per test JVM, on the port of the app's setting
 * api_base_url.
 */
object StartServer {
    fun start(): Int =
            server.StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
}
