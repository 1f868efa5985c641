/*
 * Adapts one favourite to the tag editor: current tags come from its Tags list, and saving sends
 * the new names through UserApi and maps the returned favourite to JSON. favorite must be set,
 * through the constructor or the setter, before either method is used.
 */
package ucux.app.activitys.album.favorite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import ucux.entity.common.Favorite;
import ucux.entity.relation.user.UserTag;
import ucux.frame.api.UserApi;
import ucux.lib.converter.JsonKt;
import ucux.mdl.personal.share.tag.UnionTagScene;

/** The tags of one favourite; saving them returns the updated favourite's JSON. */
public class AlbumFavoriteTagScene implements UnionTagScene {

    private Favorite favorite;

    public AlbumFavoriteTagScene() {
    }

    public AlbumFavoriteTagScene(Favorite data) {
        favorite = data;
    }

    public Favorite getFavorite() {
        return favorite;
    }

    public void setFavorite(Favorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public List<String> currentTags() {
        List<String> names = new ArrayList<>();
        // A null Tags list gives an empty list, and tags with a null Name are skipped.
        if (favorite.Tags != null)
            for (UserTag tag : favorite.Tags) if (tag.Name != null) names.add(tag.Name);
        return names;
    }

    @Override
    public Observable<String> saveTags(List<String> tags) {
        // Nothing is sent until the result is subscribed to. The held favorite is not updated by
        // the save.
        return UserApi.setFavoriteTags(favorite.getFavID(), tags).map(new Func1<Favorite, String>() {
            @Override
            public String call(Favorite f) {
                return JsonKt.toJson(f);
            }
        });
    }
}
