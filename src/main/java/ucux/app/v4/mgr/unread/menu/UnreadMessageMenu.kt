package ucux.app.v4.mgr.unread.menu

import ucux.app.v4.mgr.unread.UnreadNode

/** The message tab's badge; this build keeps no unread items of its kind, so it counts none. */
class UnreadMessageMenu : UnreadNode()
