package ucux.app.activitys.album.favorite

import rx.Observable
import ucux.entity.common.Favorite
import ucux.frame.api.UserApi
import ucux.lib.converter.toJson
import ucux.mdl.personal.share.tag.UnionTagScene

/** The tags of one favourite; saving them returns the updated favourite's JSON. */
class AlbumFavoriteTagScene() : UnionTagScene {

    var favorite: Favorite? = null

    constructor(data: Favorite) : this() {
        favorite = data
    }

    override fun currentTags(): List<String> = favorite?.Tags.orEmpty().mapNotNull { it.Name }

    override fun saveTags(tags: List<String>): Observable<String> =
            UserApi.setFavoriteTags(favorite!!.primaryId, tags).map { it.toJson() }
}
