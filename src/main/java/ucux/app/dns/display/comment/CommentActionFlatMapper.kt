package ucux.app.dns.display.comment

import rx.Observable
import rx.functions.Func1
import ucux.entity.dns.DnsTopic
import ucux.frame.api.DNSApi

/**
 * After a comment was added or deleted, reads the topic again so its comment count and top
 * comments are current.
 */
class CommentActionFlatMapper(private val topicId: Long) : Func1<Any?, Observable<DnsTopic>> {
    override fun call(t: Any?): Observable<DnsTopic> = DNSApi.getTopic(topicId)
}
