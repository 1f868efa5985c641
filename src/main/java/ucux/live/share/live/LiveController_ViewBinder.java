// Generated code from Butter Knife. Do not modify!
package ucux.live.share.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife finds this class by name when binding a LiveController; bind hands the target,
 * finder and source to LiveController_ViewBinding.
 */
public final class LiveController_ViewBinder implements ViewBinder<LiveController> {
  @Override
  public Unbinder bind(Finder finder, LiveController target, Object source) {
    return new LiveController_ViewBinding<>(target, finder, source);
  }
}
