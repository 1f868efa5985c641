// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * ButterKnife's entry point for LectureDetailActivity2; bind only builds
 * LectureDetailActivity2_ViewBinding, where the view lookups are done.
 */
public final class LectureDetailActivity2_ViewBinder implements ViewBinder<LectureDetailActivity2> {
  @Override
  public Unbinder bind(Finder finder, LectureDetailActivity2 target, Object source) {
    return new LectureDetailActivity2_ViewBinding<>(target, finder, source);
  }
}
