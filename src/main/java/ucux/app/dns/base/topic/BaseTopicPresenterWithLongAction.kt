/*
 * Gives topic presenters a default long-click flow. It asks the implementation for menu labels,
 * shows them in an action sheet, and passes the chosen label back to onTopicLongClickImpl.
 */
package ucux.app.dns.base.topic

import android.support.v4.app.FragmentActivity
import ucux.frame.builder.AlertBuilder
import ucux.impl.TopicDisplay

interface BaseTopicPresenterWithLongAction : BaseTopicPresenter {

    fun onTopicLongClick(ctx: FragmentActivity, topic: TopicDisplay, isAdmin: Boolean) {
        val menus = getTopicLongClickMenus(topic, isAdmin)
        // An empty menu array shows nothing.
        if (menus.isNotEmpty()) {
            AlertBuilder.buildActionSheet(ctx, *menus, onClickListener = { _, which ->
                val menu = menus[which]
                onTopicLongClickImpl(ctx, menu, topic)
            }).show()
        }
    }

    /**
     * The array order fixes the index that the sheet reports for each label.
     */
    fun getTopicLongClickMenus(data: TopicDisplay, isAdmin: Boolean): Array<String>

    fun onTopicLongClickImpl(ctx: FragmentActivity, menu: String, data: TopicDisplay)

}
