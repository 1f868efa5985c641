// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.livepush;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Lets Butter Knife bind a CCAdapter.ChildHolder. bind builds the matching ViewBinding, which
 * fills the holder's views from source and is returned as the Unbinder that later clears them.
 */
public final class SelectCourseCategoryActivity$CCAdapter$ChildHolder_ViewBinder implements ViewBinder<SelectCourseCategoryActivity.CCAdapter.ChildHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectCourseCategoryActivity.CCAdapter.ChildHolder target, Object source) {
    return new SelectCourseCategoryActivity$CCAdapter$ChildHolder_ViewBinding<>(target, finder, source);
  }
}
