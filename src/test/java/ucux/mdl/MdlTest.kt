/*
 * Robolectric checks of single module entry points: the assistant's play-back item opening the
 * package list, a wxPay call on a device without the app, a homework API call against the test
 * server, and building the token call on the homework client's Retrofit. Each test stands on its
 * own. Only homeworkCallsReachTheServer starts StartServer first.
 */
package ucux.mdl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ucux.app.StartServer
import ucux.entity.base.PayOrderSign
import ucux.frame.api.HomeworkApi
import ucux.frame.manager.PayManager
import ucux.frame.network.HomeworkApiClient
import ucux.mdl.sewise.api.SewiseApi
import ucux.mdl.sewise.api.SewiseApiService
import ucux.mdl.sewise.ui.assistant.SwsAssistantActivity
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgListActivity

@RunWith(RobolectricTestRunner::class)
class MdlTest {

    @Test
    fun playBackOpensThePreparationPackages() {
        val screen = Robolectric.buildActivity(SwsAssistantActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(ucux.mdl.sewise.R.id.itemPlayBack).performClick()
        assertEquals(SwsPreparationPkgListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun weChatPayWithoutWeChatIsUnpaid() {
        val screen = Robolectric.buildActivity(SwsAssistantActivity::class.java).setup().get()
        // Sign holds the pay parameters as one JSON string.
        val sign = PayOrderSign().apply { Sign = "{\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"x\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}" }
        // With the app not installed, wxPay returns false and shows a toast instead of paying.
        assertFalse(PayManager.wxPay(screen, sign))
        assertEquals("当前手机未安装微信。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeworkCallsReachTheServer() {
        StartServer.start()
        val reasons = HomeworkApi.getFeedbackReasons().toBlocking().first()
        assertEquals(listOf("批改有误", "讲解不清楚"), reasons.map { it.content })
    }

    @Test
    fun sewiseTokenCallIsAcceptedByTheClient() {
        val service = HomeworkApiClient.getInstance().retrofit.create(SewiseApiService::class.java)
        // Retrofit checks a service method's annotations when the method is first called, so a
        // non-null call here means the interface is accepted.
        assertNotNull(service.getToken(SewiseApi.URL_GET_TOKEN, hashMapOf("user" to "10001")))
    }
}
