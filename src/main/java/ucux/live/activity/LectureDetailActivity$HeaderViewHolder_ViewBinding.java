// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import ms.view.CircleImageView;
import ucux.live.R;

/**
 * Fills the avatar, name and description fields of a HeaderViewHolder when constructed and sets
 * them to null on unbind.
 */
public class LectureDetailActivity$HeaderViewHolder_ViewBinding<T extends LectureDetailActivity.HeaderViewHolder> implements Unbinder {
  protected T target;

  public LectureDetailActivity$HeaderViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_lecture_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_lecture_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;

    this.target = null;
  }
}
