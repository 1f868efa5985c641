package ucux.impl

import ucux.entity.content.BaseContent
import ucux.entity.session.Praise

/**
 * A topic as the topic lists show it. The primary id, date and order come from the Java
 * comparator interfaces.
 */
interface TopicDisplay : IPrimaryIDComparator, IDateComparator {
    val key: Long
    val uid: Long
    val pic: String?
    val defaultPic: Int
    val name: String?
    val dateString: String
    var favCnt: Int
    val cmtCnt: Int
    val floorNo: Int
    var isPraise: Boolean
    var isHotArtical: Boolean
    var isTop: Boolean
    val realContentEntity: BaseContent?
    val top5Comment: List<TopicCommentDisplay>?
    val top5Praises: List<Praise>?
}
