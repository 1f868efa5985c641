// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife's binder for BaseCreateOrUpdateCourseActivity. bind creates its ViewBinding from
 * source and returns it, and that Unbinder later clears the bound views.
 */
public final class BaseCreateOrUpdateCourseActivity_ViewBinder implements ViewBinder<BaseCreateOrUpdateCourseActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseCreateOrUpdateCourseActivity target, Object source) {
    return new BaseCreateOrUpdateCourseActivity_ViewBinding<>(target, finder, source);
  }
}
