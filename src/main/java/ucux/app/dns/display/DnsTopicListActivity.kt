/*
 * Reads gid and the essence flag in initExtra, then lazily builds either the essence presenter or
 * the main presenter and passes gid to each refresh and load request. Outside essence mode, the
 * nav-more button opens this same screen in essence mode. Row clicks and comment clicks open the
 * topic's floors, and praise goes to the presenter. A change in pinning, or the deletion of a
 * pinned topic, triggers an immediate refresh.
 */
package ucux.app.dns.display

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ucux.app.R
import ucux.app.biz.ContactsBiz
import ucux.app.dns.base.topic.BaseMainTopicListActivity
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.entity.dns.DnsTopic
import ucux.impl.TopicDisplay

/**
 * The topics of a group (extra "extra_gid"), or only its essence topics ("extra_essence").
 * A row opens the topic's floors; long press gives the admin / author actions.
 */
class DnsTopicListActivity : BaseMainTopicListActivity() {

    /**
     * Stays 0 until initExtra reads the intent. The lazy presenter and isAdmin must not be read
     * before then, or they keep gid 0.
     */
    var gid = 0L
    var isEssence = false
    val isAdmin by lazy { ContactsBiz.isGroupManager(gid) }

    /**
     * The essence presenter is returned where a DnsPresenterMainTopic is declared, so it has to be
     * a subtype of it.
     */
    override val mPresenter: DnsPresenterMainTopic by lazy {
        if (isEssence) DnsPresenterEssenceTopic(gid, this) else DnsPresenterMainTopic(gid, this)
    }

    /**
     * Newest topics first.
     */
    override val comparator: Comparator<in TopicDisplay> = compareByDescending { it.getDate() }

    override fun initExtra() {
        gid = intent.getLongExtra(EXTRA_GID, 0)
        isEssence = intent.getBooleanExtra(EXTRA_ESSENCE, false)
        navTitle.text = if (isEssence) "精华帖" else "话题"
        if (!isEssence) {
            // Opens a second instance with essence set, and that instance does not show this
            // button.
            setNavMoreImageButton { startActivity(newIntent(this, gid, true)) }
            findViewById<View>(R.id.navMore).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TopicDisplayMgr.registerEvent(this)
    }

    override fun onDestroy() {
        TopicDisplayMgr.unregisterEvent(this)
        super.onDestroy()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        addSubscription(mPresenter.refreshRequest(gid))
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        addSubscription(mPresenter.loadRequest(gid))
    }

    override fun onItemClick(data: TopicDisplay) {
        startActivity(DnsSubTopicListActivity.newIntent(this, data as DnsTopic))
    }

    override fun onItemLongClick(data: TopicDisplay) {
        mPresenter.onTopicLongClick(this, data, isAdmin)
    }

    override fun onAdapterCommentClick(data: TopicDisplay) = onItemClick(data)

    /** Pinning moves a topic between the pinned header and the rows, so the list is read again. */
    override fun onTopicTopStateChanged(data: TopicDisplay) {
        super.onTopicTopStateChanged(data)
        refreshLayout.autoRefresh(0)
    }

    override fun onTopicDelete(data: TopicDisplay) {
        super.onTopicDelete(data)
        // Deleting a pinned topic also changes the pinned header, so the list is read again; other
        // deletions rely on super alone.
        if (data.isTop) refreshLayout.autoRefresh(0)
    }

    override fun updateForFavClick(data: TopicDisplay, postUpdateItemEvent: Boolean) {
        mPresenter.praise(data, postUpdateItemEvent)
    }

    companion object {
        const val EXTRA_GID = "extra_gid"
        const val EXTRA_ESSENCE = "extra_essence"

        @JvmStatic
        @JvmOverloads
        fun newIntent(ctx: Context, gid: Long, essence: Boolean = false): Intent =
                Intent(ctx, DnsTopicListActivity::class.java)
                        .putExtra(EXTRA_GID, gid)
                        .putExtra(EXTRA_ESSENCE, essence)
    }
}
