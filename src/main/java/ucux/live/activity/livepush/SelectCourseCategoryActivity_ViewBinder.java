// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.livepush;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * The entry Butter Knife uses to bind SelectCourseCategoryActivity. bind only builds its
 * ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
public final class SelectCourseCategoryActivity_ViewBinder implements ViewBinder<SelectCourseCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCourseCategoryActivity target, Object source) {
    return new SelectCourseCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
