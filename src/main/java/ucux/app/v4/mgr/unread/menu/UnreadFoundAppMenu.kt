package ucux.app.v4.mgr.unread.menu

import ucux.app.biz.SubAppBiz
import ucux.app.v4.mgr.unread.UnreadNode

/** The Discover tab's badge: the catalogue's apps that have something new. */
class UnreadFoundAppMenu : UnreadNode() {
    override fun countUnread(): Int = SubAppBiz.countNewSubApps(true)
}
