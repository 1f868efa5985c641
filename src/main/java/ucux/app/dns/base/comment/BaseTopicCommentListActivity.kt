/*
 * Shows a topic's comments in a pull-to-refresh list, with a quick-input bar for replying either
 * to the topic or to one comment. onCreate makes the refresh layout fill the leftover height and
 * adds the input bar to the content root. It also hands the bar to a send helper, whose text
 * callback calls the subclass's onSendClick, then starts a refresh. Refresh results replace the
 * adapter's items, load results append to them, and both set load-more as finished when hasMore is
 * false. mReplyTarget is shared by the two comment-click handlers: it is null while the input
 * addresses the topic, and holds a comment once a reply span is inserted.
 */
package ucux.app.dns.base.comment

import android.view.MotionEvent
import android.view.View
import android.text.method.LinkMovementMethod

import halo.stdlib.android.util.showSoftInput

import ucux.app.R
import ucux.app.dns.base.BaseRefreshListActivity
import ucux.app.dns.base.reply.ReplyTextSpan
import ucux.app.dns.base.topic.SubTopicItemDecoration
import ucux.app.dns.base.topic.TopicQuickSendHelper
import ucux.frame.app.showExceptionMsg
import ucux.frame.util.AppUtil
import ucux.frame.view.QuickInputLayout
import ucux.impl.TopicCommentDisplay
import ucux.impl.TopicDisplay

abstract class BaseTopicCommentListActivity : BaseRefreshListActivity<List<TopicCommentDisplay>>(), TopicCommentContext {

    override val ctx: android.content.Context
        get() {
            return mActivity
        }

    abstract val mParentTopic: TopicDisplay
    /**
     * Built on first access, which onCreate triggers when it sets the recycler adapter, so
     * mParentTopic must already be available by then.
     */
    open val mAdapter: TopicCommentAdapter by lazy { TopicCommentHeadAdapter.newAdapter(mParentTopic, this) }

    var mReplyTarget: TopicCommentDisplay? = null
    abstract fun onSendClick(content: String)
    /**
     * Assigned in onCreate; reading these or mSendHelper earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mQuickInputView: QuickInputLayout
    lateinit var mAppBar: View
    override fun updateForFavClick(data: TopicDisplay, postUpdateItemEvent: Boolean) {
    }

    override fun onAdapterItemClick(view: View?) {
    }

    override fun onAdapterItemLongClick(view: View?): Boolean {
        return true
    }

    /**
     * With no reply target, any typed text is kept; with a target, the reply span and its text are
     * cleared so the input goes back to addressing the topic.
     */
    override fun onAdapterCommentClick(data: TopicDisplay) {
        try {
            if (mReplyTarget == null) {
                val content = mQuickInputView.inputEditText.text
                if (content.isEmpty()) {
                    mQuickInputView.inputEditText.setText("")
                }
            } else {
                mReplyTarget = null
                mQuickInputView.clearContent()
            }
            showSoftInput(this, mQuickInputView.inputEditText)
        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this)
        }
    }

    override fun onAdapterCommentClick(data: TopicCommentDisplay) {
        val target = mReplyTarget
        // A different reply target drops the earlier input before the reply span is put in. The
        // same target keeps the reply and the text typed after it.
        if (target == null || target.displayUid != data.displayUid) {
            mQuickInputView.clearContent()
            mReplyTarget = null
        } else if (mQuickInputView.inputEditText.text.isNotEmpty()) {
            showSoftInput(mActivity, mQuickInputView.inputEditText)
            return
        }
        mReplyTarget = data

        val tempEdit = mQuickInputView.inputEditText
        // A null user name becomes an empty string; the cursor is then placed after the span so
        // typing follows it.
        val span = ReplyTextSpan.Companion.createReplySpannable(mActivity, data.displayUserName.orEmpty(), data)
        tempEdit.setText(span)
        tempEdit.setSelection(span.length)
        showSoftInput(mActivity, tempEdit)
    }

    override fun renderRefreshResult(data: List<TopicCommentDisplay>?, hasMore: Boolean) {
        try {
            mAdapter.replaceAll(data)
            refreshLayout.setLoadmoreFinished(!hasMore)
        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this)
        }
    }

    override fun renderLoadResult(data: List<TopicCommentDisplay>?, hasMore: Boolean) {
        try {
            // A null page appends nothing but still updates the load-more state.
            if (data != null) {
                mAdapter.addAll(data)
            }
            refreshLayout.setLoadmoreFinished(!hasMore)
        } catch (ex: Exception) {
            ex.printStackTrace()
            showExceptionMsg(ex, this)
        }
    }

    lateinit var mSendHelper: TopicQuickSendHelper
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // The cast needs refreshLayout to sit in a LinearLayout; weight 1 with height 0 makes
            // it take the space its siblings leave.
            val tempLp = refreshLayout.layoutParams as android.widget.LinearLayout.LayoutParams
            tempLp.weight = 1f
            tempLp.height = 0

            refreshLayout.layoutParams = tempLp
            mAppBar = findViewById<View>(ucux.bl.R.id.navBar)
            mQuickInputView = QuickInputLayout(this)
            val parent = findViewById(R.id.layout_content_root) as android.view.ViewGroup
            parent.addView(mQuickInputView, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
            // Lets clickable spans in the input text respond to touches.
            mQuickInputView.inputEditText.movementMethod = LinkMovementMethod.getInstance()
            mQuickInputView.findViewById<View>(R.id.img_btn).visibility = View.GONE
            mSendHelper = TopicQuickSendHelper(this, textCallBack = { onSendClick(it) })
            mSendHelper.attachView(mQuickInputView)

            recyclerView.layoutManager = android.support.v7.widget.LinearLayoutManager(this)
            recyclerView.addItemDecoration(SubTopicItemDecoration(this))
            recyclerView.adapter = mAdapter

            refreshLayout.autoRefresh(100)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //控制快速回复跟评论输入布局的显示隐藏
        if (ev != null) {
            // When the helper consumes the touch, the event becomes ACTION_CANCEL before super
            // gets it, so the views underneath drop that gesture.
            if (mSendHelper.dispatchTouchEvent(ev, mAppBar)) {
                ev.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override val comparator: Comparator<in TopicCommentDisplay> by lazy { TopicCommentComparator() }
}
