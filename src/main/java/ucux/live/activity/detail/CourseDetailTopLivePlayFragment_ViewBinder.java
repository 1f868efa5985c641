// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

public final class CourseDetailTopLivePlayFragment_ViewBinder implements ViewBinder<CourseDetailTopLivePlayFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseDetailTopLivePlayFragment target, Object source) {
    // Returns a new CourseDetailTopLivePlayFragment_ViewBinding built from the fragment, the
    // finder and the source view as the Unbinder.
    return new CourseDetailTopLivePlayFragment_ViewBinding<>(target, finder, source);
  }
}
