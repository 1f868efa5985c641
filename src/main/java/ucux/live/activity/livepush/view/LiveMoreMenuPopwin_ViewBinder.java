// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.livepush.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Butter Knife's binder for LiveMoreMenuPopwin. bind creates the ViewBinding that wires the menu
 * list and returns it as the Unbinder.
 */
public final class LiveMoreMenuPopwin_ViewBinder implements ViewBinder<LiveMoreMenuPopwin> {
  @Override
  public Unbinder bind(Finder finder, LiveMoreMenuPopwin target, Object source) {
    return new LiveMoreMenuPopwin_ViewBinding<>(target, finder, source);
  }
}
