// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * The activity's binder has no fields, so one instance can serve any number of binds.
 */
public final class CourseHomePageActivity_ViewBinder implements ViewBinder<CourseHomePageActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseHomePageActivity target, Object source) {
    // Each call builds a fresh CourseHomePageActivity_ViewBinding over the target, finder and
    // source, and returns it as the Unbinder for this bind.
    return new CourseHomePageActivity_ViewBinding<>(target, finder, source);
  }
}
