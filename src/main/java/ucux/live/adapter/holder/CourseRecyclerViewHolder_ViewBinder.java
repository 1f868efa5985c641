// Generated code from Butter Knife. Do not modify!
package ucux.live.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Binds a CourseRecyclerViewHolder: bind passes the finder, holder and source view to a new
 * CourseRecyclerViewHolder_ViewBinding and returns that as the Unbinder.
 */
public final class CourseRecyclerViewHolder_ViewBinder implements ViewBinder<CourseRecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseRecyclerViewHolder target, Object source) {
    return new CourseRecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
