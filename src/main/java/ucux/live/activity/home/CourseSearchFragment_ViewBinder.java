// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

public final class CourseSearchFragment_ViewBinder implements ViewBinder<CourseSearchFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseSearchFragment target, Object source) {
    // Returns a new CourseSearchFragment_ViewBinding built from the fragment, the finder and the
    // source as the Unbinder for this binding.
    return new CourseSearchFragment_ViewBinding<>(target, finder, source);
  }
}
