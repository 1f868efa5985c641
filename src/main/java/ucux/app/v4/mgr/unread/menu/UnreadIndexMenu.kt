package ucux.app.v4.mgr.unread.menu

import ucux.app.biz.SubAppBiz
import ucux.app.v4.mgr.unread.UnreadNode

/** The home tab's badge: the home grid's apps that have something new. */
class UnreadIndexMenu : UnreadNode() {
    override fun countUnread(): Int = SubAppBiz.countNewSubApps(false)
}
