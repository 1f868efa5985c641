// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Lets ButterKnife bind a MediaPlayActivity; bind only builds MediaPlayActivity_ViewBinding, where
 * the navBar lookup happens.
 */
public final class MediaPlayActivity_ViewBinder implements ViewBinder<MediaPlayActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaPlayActivity target, Object source) {
    return new MediaPlayActivity_ViewBinding<>(target, finder, source);
  }
}
