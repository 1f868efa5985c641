// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

public final class CourseSearchActivity_ViewBinder implements ViewBinder<CourseSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseSearchActivity target, Object source) {
    // Returns a new CourseSearchActivity_ViewBinding built from the activity, the finder and the
    // source as the Unbinder for this binding.
    return new CourseSearchActivity_ViewBinding<>(target, finder, source);
  }
}
