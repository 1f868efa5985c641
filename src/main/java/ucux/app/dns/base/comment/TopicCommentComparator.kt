/*
 * Serves as the comment list activity's comparator; a missing sequence number on the second
 * comment counts as zero.
 */
package ucux.app.dns.base.comment

import halo.stdlib.kotlin.util.orDefault

import ucux.impl.TopicCommentDisplay

// Orders comments by their sequence number
internal class TopicCommentComparator : Comparator<TopicCommentDisplay?> {

    override fun compare(o1: TopicCommentDisplay?, o2: TopicCommentDisplay?)
            = (o1?.displaySno?.compareTo(o2?.displaySno ?: 0L)).orDefault()

}
