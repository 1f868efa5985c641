/*
 * The constructor finds navInput and sets a debouncing click listener on navBack that calls
 * onNavBackClick. unbind clears the field, removes the listener and drops the target, and a second
 * unbind throws.
 */
package ucux.live.activity.base;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class BaseSearchActivity_ViewBinding<T extends BaseSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener that was set on it.
   */
  private View viewNavBack;

  public BaseSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.navInput = finder.findRequiredViewAsType(source, R.id.navInput, "field 'navInput'", EditText.class);
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    viewNavBack = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a double tap calls
    // onNavBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navInput = null;

    viewNavBack.setOnClickListener(null);
    viewNavBack = null;

    this.target = null;
  }
}
