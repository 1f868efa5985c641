// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife's binder for OriginateLiveActivity. bind only constructs its ViewBinding against
 * source and returns it as the Unbinder.
 */
public final class OriginateLiveActivity_ViewBinder implements ViewBinder<OriginateLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, OriginateLiveActivity target, Object source) {
    return new OriginateLiveActivity_ViewBinding<>(target, finder, source);
  }
}
