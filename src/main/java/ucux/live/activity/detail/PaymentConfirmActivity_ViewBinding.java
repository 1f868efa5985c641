/*
 * Connects PaymentConfirmActivity's five view fields and its buy and back handlers to views found
 * in the source. Each required view is looked up by id and cast to its field's type. The two
 * clickable views are kept so unbind can remove their listeners, and unbind then clears the fields
 * and the target.
 */
package ucux.live.activity.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class PaymentConfirmActivity_ViewBinding<T extends PaymentConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners it set.
   */
  private View buyClickView;
  private View navBackClickView;

  public PaymentConfirmActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.navTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_autor, "field 'tvDesc'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price_bottom, "field 'tvPrice'", TextView.class);
    // The buy button has no field, so it is looked up as a plain View just to attach the handler.
    View view = finder.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    navBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBackClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navTitle = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvPrice = null;

    // The listeners hold the activity, so they are detached before the view references are
    // dropped.
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    navBackClickView.setOnClickListener(null);
    navBackClickView = null;

    this.target = null;
  }
}
