/*
 * Deserializes the main topic from the intent, and from it lazily builds the presenter, the
 * sub-list adapter and the admin flag. initExtra makes the refresh layout fill the remaining
 * height and appends a QuickInputLayout whose send helper posts new floors through the presenter.
 * Refresh and load-more pass the group id to the presenter. Row clicks and comment clicks open a
 * floor's comments, and a long press opens the presenter's menu. The screen listens for topic
 * display events while alive, and lets the send helper take touches and activity results.
 */
package ucux.app.dns.display

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ucux.app.R
import ucux.app.biz.ContactsBiz
import ucux.app.dns.base.topic.BaseTopicListActivity
import ucux.app.dns.base.topic.SubTopicDisplayView
import ucux.app.dns.base.topic.SubTopicItemDecoration
import ucux.app.dns.base.topic.TopicDisplayAdapter
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.app.dns.base.topic.TopicQuickSendHelper
import ucux.app.dns.display.comment.DnsTopicCommentListActivity
import ucux.entity.dns.DnsTopic
import ucux.frame.view.QuickInputLayout
import ucux.impl.TopicDisplay
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject

/**
 * The floors of a topic (extra "extra_data" = the topic's JSON): the topic on top, then its
 * floors with their praises and top comments; the input bar posts a new floor.
 */
class DnsSubTopicListActivity : BaseTopicListActivity(), SubTopicDisplayView {

    /**
     * The !! fails when the extra is missing or cannot be parsed. Every other lazy value reads
     * mainTopic, so the extra must be present.
     */
    val mainTopic by lazy { intent.getStringExtra(EXTRA_DATA).toObject(DnsTopic::class.java)!! }
    val isAdmin by lazy { ContactsBiz.isGroupManager(mainTopic.GID) }

    override val mPresenter by lazy { DnsPresenterSubTopic(mainTopic.ID, mainTopic.GID, this) }

    override val adapter: TopicDisplayAdapter by lazy { TopicDisplayAdapter.newSubListAdapter(this, mainTopic) }

    /**
     * Floors are kept in ascending floor number.
     */
    override val comparator: Comparator<in TopicDisplay> = compareBy { it.floorNo }

    lateinit var mQuickInputView: QuickInputLayout
    lateinit var mSendHelper: TopicQuickSendHelper

    override fun initExtra() {
        navTitle.text = "详情"
        // Weight 1 with height 0 lets the list take the space left after the input bar, which is
        // added below it.
        val lp = refreshLayout.layoutParams as LinearLayout.LayoutParams
        lp.weight = 1f
        lp.height = 0
        refreshLayout.layoutParams = lp
        mQuickInputView = QuickInputLayout(this)
        (findViewById(R.id.layout_content_root) as ViewGroup).addView(mQuickInputView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Content from the input bar is posted through the presenter into the main topic's group.
        mSendHelper = TopicQuickSendHelper(this, infoContentCallBack = { mPresenter.addTopic(it, mainTopic.GID) })
        mSendHelper.attachView(mQuickInputView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy.
        TopicDisplayMgr.registerEvent(this)
    }

    override fun onDestroy() {
        TopicDisplayMgr.unregisterEvent(this)
        // The check covers a destroy that happens before initExtra ran.
        if (::mSendHelper.isInitialized) mSendHelper.detach()
        super.onDestroy()
    }

    override fun createItemDecoration() = SubTopicItemDecoration(this)

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Both paging requests pass the group id; the topic id was given to the presenter when it
        // was built.
        addSubscription(mPresenter.refreshRequest(mainTopic.GID))
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        addSubscription(mPresenter.loadRequest(mainTopic.GID))
    }

    override fun onItemClick(data: TopicDisplay) = onAdapterCommentClick(data)

    override fun onItemLongClick(data: TopicDisplay) {
        mPresenter.onTopicLongClick(this, data, isAdmin)
    }

    override fun onAdapterCommentClick(data: TopicDisplay) {
        // Rows must be DnsTopic instances, since the comment screen's intent takes a DnsTopic.
        startActivity(DnsTopicCommentListActivity.newIntent(this, data as DnsTopic))
    }

    override fun updateForFavClick(data: TopicDisplay, postUpdateItemEvent: Boolean) {
        mPresenter.praise(data, postUpdateItemEvent)
    }

    override fun onTopicSending() {}

    override fun onTopicSendSuccess(topic: TopicDisplay?) {
        toastMsg("发送成功")
        // With every floor loaded the new one goes at the end; otherwise paging brings it.
        if (topic != null && refreshLayout.isLoadmoreFinished)
            adapter.add(topic)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result also reaches the send helper.
        mSendHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When the send helper reports that it handled the touch (it is given the nav bar view),
        // the event is turned into ACTION_CANCEL before normal dispatch, so the views beneath see
        // a cancel.
        if (ev != null && ::mSendHelper.isInitialized && mSendHelper.dispatchTouchEvent(ev, findViewById(ucux.bl.R.id.navBar) as View))
            ev.action = MotionEvent.ACTION_CANCEL
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"

        /**
         * The topic travels as JSON and is read back into mainTopic.
         */
        @JvmStatic
        fun newIntent(ctx: Context, topic: DnsTopic): Intent =
                Intent(ctx, DnsSubTopicListActivity::class.java).putExtra(EXTRA_DATA, topic.toJson())
    }
}
