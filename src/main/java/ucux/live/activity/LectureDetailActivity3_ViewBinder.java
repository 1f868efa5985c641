// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * ButterKnife's entry point for LectureDetailActivity3; bind only builds
 * LectureDetailActivity3_ViewBinding, which does the view lookups.
 */
public final class LectureDetailActivity3_ViewBinder implements ViewBinder<LectureDetailActivity3> {
  @Override
  public Unbinder bind(Finder finder, LectureDetailActivity3 target, Object source) {
    return new LectureDetailActivity3_ViewBinding<>(target, finder, source);
  }
}
