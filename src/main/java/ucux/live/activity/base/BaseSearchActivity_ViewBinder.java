/*
 * Gives ButterKnife the binding for BaseSearchActivity: bind builds
 * BaseSearchActivity_ViewBinding.
 */
package ucux.live.activity.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseSearchActivity_ViewBinder implements ViewBinder<BaseSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseSearchActivity target, Object source) {
    return new BaseSearchActivity_ViewBinding<>(target, finder, source);
  }
}
