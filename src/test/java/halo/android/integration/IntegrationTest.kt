/*
 * Runs two Robolectric tests of the integration helpers. One sends a request through a
 * HeadersInterceptor and then through a second interceptor that records the outgoing request and
 * answers 200 without any network, then checks which headers were added. The other drives the
 * HaloSwipeLayout swipe manager over a three-row adapter. It counts full data-change notifications
 * and checks the single and multiple open modes.
 */
package halo.android.integration

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.daimajia.swipe.util.Attributes
import halo.android.integration.okhttp.HeadersInterceptor
import halo.android.integration.swipelayout.HaloSwipeLayout
import okhttp3.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntegrationTest {

    @Test
    fun headersAreAddedOnlyWhereMissing() {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
                .addInterceptor(object : HeadersInterceptor() {
                    override fun getHeaders() = mapOf("Token" to "t1", "App" to "9", "Empty" to "")
                })
                .addInterceptor { chain ->
                    sent = chain.request()
                    // Answers locally, so the call never reaches localhost.
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(null, "")).build()
                }.build()
        client.newCall(Request.Builder().url("http://localhost/x").header("Token", "mine").build()).execute()
        // A header the request already has keeps its value, a missing one is added, and an empty
        // value is not added.
        assertEquals("mine", sent!!.header("Token"))
        assertEquals("9", sent!!.header("App"))
        assertEquals(null, sent!!.header("Empty"))
    }

    @Test
    fun swipeManagerKeepsOneOrManyOpenRows() {
        var changes = 0
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(p.context)) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
            override fun getItemCount() = 3
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        val manager = HaloSwipeLayout.newManager(adapter)
        manager.openItem(1)
        manager.openItem(2)
        assertFalse(manager.isOpen(1))
        assertTrue(manager.isOpen(2))
        // Each openItem sent one full data change.
        assertEquals(2, changes)

        manager.mode = Attributes.Mode.Multiple
        // Switching mode leaves no row open.
        assertFalse(manager.isOpen(2))
        manager.openItem(1)
        manager.openItem(2)
        assertEquals(setOf(1L, 2L), manager.openedItems.toSet())
        manager.closeItem(1)
        // closeItem removes just that position.
        assertEquals(listOf(2L), manager.openedItems)
        manager.closeAllItems()
        assertTrue(manager.openedItems.isEmpty())
    }
}
