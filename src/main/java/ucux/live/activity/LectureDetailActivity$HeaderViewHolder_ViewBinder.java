// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * ButterKnife finds this binder for HeaderViewHolder; it does no lookups itself.
 */
public final class LectureDetailActivity$HeaderViewHolder_ViewBinder implements ViewBinder<LectureDetailActivity.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LectureDetailActivity.HeaderViewHolder target, Object source) {
    // The returned binding fills the holder's view fields at once, and its unbind clears them
    // again.
    return new LectureDetailActivity$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
