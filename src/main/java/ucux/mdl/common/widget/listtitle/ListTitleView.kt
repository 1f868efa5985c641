package ucux.mdl.common.widget.listtitle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ucux.mdl.common.R

/**
 * Inflates a list-title row (R.layout.share_layout_list_title). With a parent, the parent supplies
 * the layout params without the row being attached; without one, the row fills the width.
 */
fun createListTitleView(ctx: Context, parent: ViewGroup?): View {
    val inflater = LayoutInflater.from(ctx)
    return if (parent == null) {
        inflater.inflate(R.layout.share_layout_list_title, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    } else {
        inflater.inflate(R.layout.share_layout_list_title, parent, false)
    }
}
