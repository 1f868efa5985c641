// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.livepush;

import android.widget.ImageView;
import android.widget.RadioButton;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import ucux.live.R;

/**
 * Keeps the holder it filled so unbind can clear the same fields. Nulling target on unbind marks
 * this binding as used.
 */
public class SelectCourseCategoryActivity$CCAdapter$ChildHolder_ViewBinding<T extends SelectCourseCategoryActivity.CCAdapter.ChildHolder> implements Unbinder {
  protected T target;

  public SelectCourseCategoryActivity$CCAdapter$ChildHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required: if a view is missing or of another type, Butter Knife throws
    // here, before the holder is ever used.
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rb = finder.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.rb = null;

    this.target = null;
  }
}
