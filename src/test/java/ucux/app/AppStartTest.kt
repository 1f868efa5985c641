/*
 * Checks under Robolectric that the manifest's application is App and is what LibApp.instance
 * returns, and that its flavor configs match the string resources and fixed values. It also checks
 * that the launcher starts HomeActivity and finishes.
 */
package ucux.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ucux.app.flavors.PFConfigsImpl
import ucux.app.v4.activitys.entrance.LauncherActivity
import ucux.app.v4.activitys.home.HomeActivity
import ucux.lib.LibApp
import ucux.lib.config.AppConfig

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appFromManifestReadsItsConfigsFromResources() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, LibApp.instance())
        assertSame(PFConfigsImpl, App.instance.pfConfigs)
        assertEquals(app.getString(R.string.app_name_cn), PFConfigsImpl.appName)
        assertEquals(app.getString(R.string.app_name_en), PFConfigsImpl.dirRoot)
        assertEquals(1, PFConfigsImpl.appId)
        assertEquals(0L, PFConfigsImpl.devXGAccessId)
        // AppConfig mirrors the flavor's user code and the build's debug flag.
        assertEquals(PFConfigsImpl.appUserCode, AppConfig.APP_USER_CODE)
        assertEquals(BuildConfig.DEBUG, AppConfig.isDebuggable)
    }

    @Test
    fun launcherOpensHome() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // setup runs the launcher through resume; the started intent is only recorded, so the test
        // reads it from the shadow.
        assertEquals(HomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }
}
