/*
 * Connects a CreateSectionActivity's views to its fields and sends clicks on four of them to its
 * handler methods, then undoes both in unbind. The constructor finds each view by id through the
 * Finder and casts it to the field's type. For each clickable view it keeps the View in a private
 * field so that unbind can detach the listener later. Clicks go through DebouncingOnClickListener,
 * which drops rapid repeat clicks. unbind may run only once: it clears target at the end, so a
 * second call throws IllegalStateException.
 */
package ucux.live.activity.raise;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class CreateSectionActivity_ViewBinding<T extends CreateSectionActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the three below keep the clicked views (navMore, tvTime, tvDate, navBack) only
   * so unbind can remove their listeners.
   */
  private View view2131624169;

  private View view2131624205;

  private View view2131624207;

  private View view2131624156;

  public CreateSectionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.navTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
    // findRequiredView fails if the id is absent from the layout, and the description text is what
    // that failure reports; the same View then serves both the navMore field and the save click.
    view = finder.findRequiredView(source, R.id.navMore, "field 'navMore' and method 'onSaveClick'");
    target.navMore = finder.castView(view, R.id.navMore, "field 'navMore'", TextView.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.grpChargeRoot = finder.findRequiredViewAsType(source, R.id.grp_charge_root, "field 'grpChargeRoot'", RelativeLayout.class);
    target.rgType = finder.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.grpDate = finder.findRequiredViewAsType(source, R.id.grp_date, "field 'grpDate'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onTimeClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131624205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onDateClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick(p0);
      }
    });
    // navBack has no field on the target, only a click handler, so the private field is the sole
    // reference kept to it.
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navTitle = null;
    target.navMore = null;
    target.etName = null;
    target.grpChargeRoot = null;
    target.rgType = null;
    target.grpDate = null;
    target.tvTime = null;
    target.tvDate = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target, and a view left holding one would still reach the activity.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    // Cleared last, so the guard above rejects any later unbind call.
    this.target = null;
  }
}
