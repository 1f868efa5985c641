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
 * Fills a CourseRecyclerViewHolder's six view fields by looking each id up in the source view, and
 * clears them again on unbind. The constructor keeps the holder as target. unbind nulls each view
 * field and then the target, so a second unbind finds no target and throws. The quoted field names
 * label the error raised when a required view is missing or has the wrong type.
 */
public class CourseRecyclerViewHolder_ViewBinding<T extends CourseRecyclerViewHolder> implements Unbinder {
  protected T target;

  public CourseRecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCover = finder.findRequiredViewAsType(source, R.id.v_iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.v_iv_title, "field 'tvTitle'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.v_iv_name, "field 'tvName'", TextView.class);
    target.tvState = finder.findRequiredViewAsType(source, R.id.v_tv_state, "field 'tvState'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.v_tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.v_tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvPrice = null;

    this.target = null;
  }
}
