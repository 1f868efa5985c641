// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * ButterKnife's binder for LectureDetailActivity; bind hands the lookups to
 * LectureDetailActivity_ViewBinding and returns it as the Unbinder.
 */
public final class LectureDetailActivity_ViewBinder implements ViewBinder<LectureDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LectureDetailActivity target, Object source) {
    return new LectureDetailActivity_ViewBinding<>(target, finder, source);
  }
}
