package ucux.entity.content

import ucux.enums.ContentType

/** The "more" marker shown after the first items of a list; one shared instance. */
object MoreContent : BaseContent() {
    init {
        type = ContentType.More
    }
}
