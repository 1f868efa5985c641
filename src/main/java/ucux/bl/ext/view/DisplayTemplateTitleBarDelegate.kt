package ucux.bl.ext.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ucux.bl.R
import ucux.frame.FrameApp
import ucux.frame.app.showExceptionMsg

/**
 * The title bar of a display template, added to the parent when created: title, subtitle, and an
 * arrow when the bar has an action; a tap opens the action's link. Hidden when it has neither
 * title nor subtitle.
 */
class DisplayTemplateTitleBarDelegate(val ctx: Context, parent: ViewGroup) {

    val titleBar: View = LayoutInflater.from(ctx).inflate(R.layout.bl_display_template_title_bar, parent, false)
    private val mTitle: TextView = titleBar.findViewById(R.id.tmpTitle)
    private val mSubTitle: TextView = titleBar.findViewById(R.id.tmpSubTitle)
    private val mArrow: View = titleBar.findViewById(R.id.tmpArrow)
    private var mAction: String? = null

    init {
        parent.addView(titleBar)
        titleBar.setOnClickListener { onTitleBarClick() }
    }

    fun bindData(title: String?, subTitle: String?, action: String?) {
        mAction = action
        if (title.isNullOrEmpty() && subTitle.isNullOrEmpty()) {
            titleBar.visibility = View.GONE
            return
        }
        titleBar.visibility = View.VISIBLE
        mTitle.text = title
        mSubTitle.text = subTitle
        mSubTitle.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        mArrow.visibility = if (action.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleBar.isClickable = !action.isNullOrEmpty()
    }

    private fun onTitleBarClick() {
        try {
            val action = mAction
            if (!action.isNullOrEmpty()) FrameApp.instance().uxDelegate.onLinkTextUrlClick(ctx, action)
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(ctx)
        }
    }
}
