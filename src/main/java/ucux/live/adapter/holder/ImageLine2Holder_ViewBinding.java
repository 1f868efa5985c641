// Generated code from Butter Knife. Do not modify!
package ucux.live.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import ucux.live.R;

/**
 * Finds the cover, arrow, title and description views of an ImageLine2Holder by id in the source
 * view and assigns them to the holder's fields. unbind nulls those four fields and then the
 * target. A second unbind therefore throws, because the target is already gone.
 */
public class ImageLine2Holder_ViewBinding<T extends ImageLine2Holder> implements Unbinder {
  protected T target;

  public ImageLine2Holder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvDesc = null;
    target.ivArrow = null;
    target.tvTitle = null;

    this.target = null;
  }
}
