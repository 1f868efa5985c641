// Generated code from Butter Knife. Do not modify!
package ucux.live.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Binds an ImageLine2Holder: bind passes finder, holder and source view to a new
 * ImageLine2Holder_ViewBinding, returned as the Unbinder.
 */
public final class ImageLine2Holder_ViewBinder implements ViewBinder<ImageLine2Holder> {
  @Override
  public Unbinder bind(Finder finder, ImageLine2Holder target, Object source) {
    return new ImageLine2Holder_ViewBinding<>(target, finder, source);
  }
}
