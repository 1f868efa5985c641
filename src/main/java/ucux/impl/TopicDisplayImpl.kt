/*
 * Keeps a topic's top comments and praises as JSON strings in the abstract commentDataJson and
 * praiseDataJson, and exposes them as lists that are parsed on demand and cached next to the JSON
 * text they came from. The add and remove methods read the list through the getters, change it and
 * then write the JSON back. Comment parsing is left to subclasses through parseCommentJson, while
 * praises are parsed here as Praise objects.
 */
package ucux.impl

import com.alibaba.fastjson.annotation.JSONField

import halo.stdlib.kotlin.util.isNullOrEmpty

import ucux.entity.session.Praise
import ucux.lib.converter.toJson
import ucux.lib.converter.toJsonOrNull
import ucux.lib.converter.toObjectList

abstract class TopicDisplayImpl : TopicDisplay {

    abstract var commentDataJson: String?

    abstract var praiseDataJson: String?

    @JSONField(deserialize = false, serialize = false)
    private var _commentList: List<TopicCommentDisplay>? = null
    /**
     * Holds the exact string that _commentList was parsed from, so the getter parses again
     * whenever commentDataJson no longer equals it.
     */
    private var _commentListJson: String? = null

    @get:JSONField(deserialize = false, serialize = false)
    final override val top5Comment: List<TopicCommentDisplay>?
        get() = try {

            // Null or empty JSON gives null without touching the cache, and any exception thrown
            // while parsing also gives null.
            if (commentDataJson.isNullOrEmpty())
                null
            else {
                // Parsing runs again only when the cache is null or empty, or the JSON changed
                // since the cache was parsed.
                if (_commentList.isNullOrEmpty() || _commentListJson != commentDataJson) {
                    _commentList = parseCommentJson(commentDataJson)
                    _commentListJson = commentDataJson
                }
                _commentList
            }
        } catch (e: Exception) {
            null
        }

    @JSONField(deserialize = false, serialize = false)
    private var _praiseList: List<Praise>? = null
    private var _praiseListJson: String? = null

    @get:JSONField(deserialize = false, serialize = false)
    override val top5Praises: List<Praise>?
        get() = try {
            if (praiseDataJson.isNullOrEmpty())
                null
            else {
                if (_praiseList.isNullOrEmpty() || _praiseListJson != praiseDataJson) {
                    _praiseList = praiseDataJson!!.toObjectList(Praise::class.java)
                    _praiseListJson = praiseDataJson
                }

                _praiseList
            }
        } catch (e: Exception) {
            null
        }

    @JSONField(deserialize = false, serialize = false)
    fun addTopPraises(data: Praise) {
        // With no praise JSON, malformed JSON, or a parsed list that is not mutable, a new empty
        // list is used, so adding uid 7 then leaves praiseDataJson as the JSON of a one-item list.
        val list = top5Praises as? MutableList<Praise> ?: ArrayList()

        list.forEach {

            // A praise whose uid is already present leaves both the list and the JSON unchanged.
            if (it.uid == data.uid)
                return
        }

        list.add(data)
        // _praiseListJson keeps its old value, so the next read of top5Praises sees different JSON
        // and parses it again.
        _praiseList = list

        praiseDataJson = _praiseList.toJsonOrNull()
    }

    @JSONField(deserialize = false, serialize = false)
    fun removeTopPraises(data: Praise) {

        if (top5Praises is MutableList<*>) {

            // This is the cached list, so removing from it also changes what the getter returns.
            val tlist = top5Praises as MutableList<Praise>

            val itt = tlist.iterator()
            while (itt.hasNext()) {

                if (itt.next().uid == data.uid) {
                    itt.remove()
                    // only rewrite the json when something was actually removed
                    praiseDataJson = tlist.toJson()
                    break
                }
            }

        } else
            praiseDataJson = null
    }

    @JSONField(deserialize = false, serialize = false)
    fun addTopComment(data: TopicCommentDisplay) {

        // Works like addTopPraises, but uses displayUid as the duplicate key.
        val list = top5Comment as? MutableList<TopicCommentDisplay> ?: ArrayList()

        list.forEach {
            if (it.displayUid == data.displayUid)
                return
        }

        list.add(data)
        _commentList = list

        commentDataJson = _commentList.toJsonOrNull()
    }

    @JSONField(deserialize = false, serialize = false)
    fun removeTopComment(data: TopicCommentDisplay) {

        if (top5Comment is MutableList<*>) {

            val tlist = top5Comment as MutableList<TopicCommentDisplay>

            val itt = tlist.iterator()
            while (itt.hasNext()) {

                if (itt.next().displayUid == data.displayUid) {
                    itt.remove()
                    // only rewrite the json when something was actually removed
                    commentDataJson = tlist.toJson()
                    break
                }
            }

        } else
            commentDataJson = null
    }

    /**
     * Called only by the top5Comment getter when its cache is stale or empty; anything it throws
     * becomes a null result there.
     */
    abstract fun parseCommentJson(json: String?): List<TopicCommentDisplay>?


}
