package ucux.mdl.personal.share.tag

import rx.Observable

/** What the tag editor edits: the tags it starts with, and how the edited tags are saved. */
interface UnionTagScene {
    fun currentTags(): List<String>

    /** Saves the tags; emits the text the editor returns to its caller as "extra_data". */
    fun saveTags(tags: List<String>): Observable<String>
}
