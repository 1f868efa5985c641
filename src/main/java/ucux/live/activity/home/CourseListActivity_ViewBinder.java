// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Connects CourseListActivity to its view binding, and keeps nothing between calls.
 */
public final class CourseListActivity_ViewBinder implements ViewBinder<CourseListActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseListActivity target, Object source) {
    // The finder and source go on unchanged to CourseListActivity_ViewBinding, which comes back as
    // the Unbinder the caller keeps.
    return new CourseListActivity_ViewBinding<>(target, finder, source);
  }
}
