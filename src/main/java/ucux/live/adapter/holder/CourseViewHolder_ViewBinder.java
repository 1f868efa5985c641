// Generated code from Butter Knife. Do not modify!
package ucux.live.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Binds a CourseViewHolder: bind hands the finder, holder and source view to a new
 * CourseViewHolder_ViewBinding and returns it as the Unbinder.
 */
public final class CourseViewHolder_ViewBinder implements ViewBinder<CourseViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseViewHolder target, Object source) {
    return new CourseViewHolder_ViewBinding<>(target, finder, source);
  }
}
