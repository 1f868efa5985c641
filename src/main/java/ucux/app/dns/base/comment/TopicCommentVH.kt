/*
 * Builds one comment row, either inflated into a parent or standalone, and fills it in bindValue.
 * bindValue keeps the comment in mData, which supplies the uid and gid for the inherited user-link
 * click. It also tags both action views with the comment, so onClick hands that same comment to
 * the context's comment or delete callback. Those callbacks fire only after bindValue has run.
 */
package ucux.app.dns.base.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import halo.stdlib.kotlin.util.friendlyString
import halo.stdlib.kotlin.util.orDefault
import ucux.app.R
import ucux.app.dns.base.UserLinkHolder
import ucux.app.v4.activitys.contact.contactdetail.DetailType
import ucux.frame.app.showExceptionMsg
import ucux.frame.emojiutil.EmojiUtil
import ucux.impl.TopicCommentDisplay

class TopicCommentVH(view: View?, val itemCtx: TopicCommentContext) : UserLinkHolder(view, false), View.OnClickListener {
    /**
     * With a parent, inflation takes its layout parameters but does not attach the view, because
     * the RecyclerView attaches the row itself. Without a parent, it inflates with no root.
     */
    constructor(ctx: Context, parent: ViewGroup?, itemCtx: TopicCommentContext) : this(
            if (parent == null)
                (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_topic_commet_display, null)
            else
                (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_topic_commet_display, parent, false)
            , itemCtx)

    override val headerName: TextView by lazy {
        itemView.findViewById(R.id.tv_name) as TextView
    }

    init {
        enableDefaultUserLinkClick()
        linkType = DetailType.FBlog

        itemView?.apply {
            tvContent = findViewById(R.id.tv_content) as TextView
            tvDate = findViewById(R.id.tv_date) as TextView
            tvDelete = findViewById(R.id.tv_delete) as TextView
            tvLeave = findViewById(R.id.tv_leave) as TextView

            tvDelete.setOnClickListener(this@TopicCommentVH)
            tvLeave.setOnClickListener(this@TopicCommentVH)
        }
    }

    /**
     * This row gives UserLinkHolder no avatar image.
     */
    override val avatarImage: ImageView? = null

    lateinit var tvContent: TextView
    lateinit var tvDate: TextView
    lateinit var tvLeave: TextView
    lateinit var tvDelete: TextView

    var mData: TopicCommentDisplay? = null

    /**
     * Falls back to orDefault's value while no comment is bound.
     */
    override fun getUid(): Long {
        return mData?.displayUid.orDefault()
    }

    override fun getGid(): Long {
        return mData?.displayGid.orDefault()
    }

    override fun onClick(v: View?) {
        v?.context?.let { ctx ->
            try {
                // The tag is set in bindValue, so a view with no comment tag, such as one clicked
                // before the first bind, is ignored.
                val data = v.tag as? TopicCommentDisplay ?: return
                if (v.id == R.id.tv_leave) {
                    itemCtx.onAdapterCommentClick(data)
                } else if (v.id == R.id.tv_delete) {
                    itemCtx.onAdapterDeleteClick(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.showExceptionMsg(ctx)
            }
        }
    }

    fun bindValue(data: TopicCommentDisplay, showDelete: Boolean) {
        mData = data
        if (showDelete) {
            tvDelete.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden delete action takes up no space.
            tvDelete.visibility = View.GONE
        }

        // Retagging on every bind keeps a recycled row's actions pointing at its current comment.
        tvDelete.tag = mData
        tvLeave.tag = mData

        //显示title
        headerName.text = data.displayUserName

        //显示内容
        val util = EmojiUtil.instances()
        tvContent.text = util.transferEmoji(tvContent.context, data.displayText)

        //显示时间
        tvDate.text = friendlyString(data.displayDate)
    }
}
