package ucux.impl

import java.util.Date

/** A comment as the comment lists show it; displaySno orders comments. */
interface TopicCommentDisplay {
    val displayId: Long
    val displayUid: Long
    val displayGid: Long
    val displayUserName: String?
    val displayText: String?
    val displayDate: Date?
    val displaySno: Long
}
