/*
 * Drives frame-level behaviour from a HomeActivity that is created, started and resumed: the
 * request loading dialog, the server-maintenance event, link routing, and the update download and
 * install. Dialogs are read back from Robolectric's record of the latest shown dialog. Started
 * screens come from the activity's queue of started intents. The update test starts the stub
 * server and reads the expected version from the server's shared state.
 */
package ucux.frame

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import self.lucio.component.sweetdialog.SweetAlertDialog
import server.StubServer
import ucux.app.StartServer
import ucux.app.Ui
import ucux.app.managers.uri.UriResolver
import ucux.app.v4.activitys.home.HomeActivity
import ucux.core.net.base.ApiResult
import ucux.frame.activity.DownloadApkActivity
import ucux.frame.activity.InnerBrowserActivity
import ucux.frame.activity.base.BaseViewImpl
import ucux.frame.manager.EventCenter
import ucux.lib.UxException

@RunWith(RobolectricTestRunner::class)
class FrameTest {

    private fun screen(): Activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Pops the next started intent. An explicit intent gives its class name directly. An implicit
     * one, such as a custom-scheme link, is resolved through the package manager, and the !! fails
     * the test when nothing matches.
     */
    private fun startedScreen(from: Activity): String {
        val intent = shadowOf(from).nextStartedActivity
        return intent.component?.className ?: from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    }

    /**
     * Casts the most recent dialog, so the test fails with a cast error if that dialog is of any
     * other type.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as SweetAlertDialog

    @Test
    fun loadingDialogTurnsIntoTheError() {
        val view = BaseViewImpl(screen())
        view.showRequestLoading("加载中")
        val dialog = latestAlert()
        assertTrue(dialog.isShowing)
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.alerType)
        // The error reuses the dialog object that showed progress and switches its type, so no
        // second alert opens.
        view.showRequestError(UxException("没有网络"))
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.alerType)
        view.hideRequestLoading()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun serverMaintenanceReachesTheScreenInFront() {
        screen()
        val result = ApiResult<Any>().apply { code = ApiResult.CODE_SERVER_MAINTAIN; msg = "维护到八点" }
        EventCenter.OtherEvent.postServerMaintain(result)
        // Idling the main looper runs whatever the posted event queued there before the alert is
        // inspected.
        ShadowLooper.idleMainLooper()
        assertTrue(latestAlert().isShowing)
        assertEquals("维护到八点", latestAlert().contentText)
    }

    @Test
    fun linksOpenTheirScreens() {
        val activity = screen()
        UriResolver.resolver(activity, "https://example.org/a")
        assertEquals(InnerBrowserActivity::class.java.name, startedScreen(activity))
        // An address with the app's scheme that no route knows is expected to give an alert rather
        // than a started screen.
        UriResolver.resolver(activity, "ucux://nowhere/x")
        assertEquals("版本过低", latestAlert().titleText)
    }

    @Test
    fun updateDownloadsTheAnnouncedPackageAndInstallHandsItOverByContentUri() {
        StartServer.start()
        val screen = Robolectric.buildActivity(DownloadApkActivity::class.java,
                DownloadApkActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        val decor = screen.window.decorView
        // Polls until the download from the stub server has finished before the install button is
        // tapped.
        Ui.until { "下载完成" in Ui.texts(decor) }
        Ui.find(decor, "立即安装")!!.performClick()
        val install = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // the installer reads the announced version's package through the provider
        val pkg = screen.contentResolver.openInputStream(install.data!!)!!.reader().readText()
        assertTrue(pkg, pkg.endsWith(" " + StubServer.state.getJSONObject("version").getString("CurAppVer")))
    }
}
