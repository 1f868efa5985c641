// Generated code from Butter Knife. Do not modify!
package ucux.live.activity;

import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import ucux.live.R;

/**
 * Binds MediaPlayActivity's grpNavBar to the navBar view as a RelativeLayout and clears it on
 * unbind.
 */
public class MediaPlayActivity_ViewBinding<T extends MediaPlayActivity> implements Unbinder {
  protected T target;

  public MediaPlayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Construction fails if navBar is absent or isn't a RelativeLayout.
    target.grpNavBar = finder.findRequiredViewAsType(source, R.id.navBar, "field 'grpNavBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; after it target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grpNavBar = null;

    this.target = null;
  }
}
