/*
 * Calls the API facades against the stub server and checks how server state turns into results and
 * failures: a served value, a refused token and a maintenance notice. Each test starts the server.
 * The @After method restores the shared state so that later tests run signed in and without the
 * notice.
 */
package ucux.frame.api

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rx.Observable
import server.StubServer
import ucux.app.App
import ucux.app.StartServer
import ucux.lib.UxException
import ucux.mgr.cache.AppDataCache

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private val session = AppDataCache.instance()

    /**
     * Blocking calls wrap checked exceptions in a RuntimeException, so the cause is returned when
     * there is one and the exception itself otherwise.
     */
    private fun <T> failureOf(ob: Observable<T>): Throwable =
            try {
                ob.toBlocking().first()
                error("no failure")
            } catch (e: RuntimeException) {
                e.cause ?: e
            }

    @After
    fun signBackIn() {
        StubServer.state["Maintenance"] = ""
        session.login(10001, "stub-token-10001")
        App.instance.uxDelegate.clearApiService()
    }

    @Test
    fun facadesReadTheServersState() {
        StartServer.start()
        val served = StubServer.state.getJSONObject("homeWebPage")
        // Every test reads this same state object, so the changed height is put back in finally.
        served["Height"] = 120
        try {
            val page = OtherApi.getHomeWebPage().toBlocking().first()
            assertEquals(120, page.height)
            assertEquals("about:blank", page.url)
        } finally {
            served["Height"] = 0
        }
    }

    @Test
    fun refusedTokenSignsTheUserOut() {
        StartServer.start()
        session.login(10001, "stale")
        val e = failureOf(OtherApi.getHomeWebPage())
        assertTrue(e is UxException)
        // isLogin is read only after the main looper has run its queued work, which is when the
        // sign-out is expected to have taken effect.
        ShadowLooper.idleMainLooper()
        assertFalse(session.isLogin)
    }

    @Test
    fun maintenanceAnswerIsAFailureWithItsNotice() {
        StartServer.start()
        StubServer.state["Maintenance"] = "维护中"
        val e = failureOf(OtherApi.getHomeWebPage())
        assertEquals("维护中", e.message)
    }
}
