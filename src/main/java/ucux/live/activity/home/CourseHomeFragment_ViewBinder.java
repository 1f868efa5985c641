// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife's binder for CourseHomeFragment, holding no state of its own.
 */
public final class CourseHomeFragment_ViewBinder implements ViewBinder<CourseHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseHomeFragment target, Object source) {
    // All the work is passed to CourseHomeFragment_ViewBinding with the target, finder and source,
    // and that object is the Unbinder the caller keeps.
    return new CourseHomeFragment_ViewBinding<>(target, finder, source);
  }
}
