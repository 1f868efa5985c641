package ucux.app.dns.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ucux.app.components.NameClickSpan
import ucux.app.v4.activitys.contact.contactdetail.DetailType

/**
 * A row that shows a user: with the default link, a tap on the name (and on the avatar when
 * linkAvatar) opens that user's page of linkType.
 */
abstract class UserLinkHolder(view: View?, private val linkAvatar: Boolean) : RecyclerView.ViewHolder(view) {

    abstract val headerName: TextView
    abstract val avatarImage: ImageView?

    abstract fun getUid(): Long
    abstract fun getGid(): Long

    var linkType: DetailType = DetailType.FBlog

    fun enableDefaultUserLinkClick() {
        val click = View.OnClickListener { NameClickSpan.openUser(it.context, getUid(), linkType) }
        headerName.setOnClickListener(click)
        if (linkAvatar) avatarImage?.setOnClickListener(click)
    }
}
