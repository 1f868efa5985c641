/*
 * Looks up the nav title text view for CourseListActivity and sends debounced clicks on the back
 * button to onNavBackClick. Both views are required, so construction fails if the layout lacks
 * either id. unbind clears the field, then the listener, then target, so calling it twice throws
 * IllegalStateException.
 */
package ucux.live.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {
  protected T target;

  private View view2131624156;

  public CourseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'tvTitle'", TextView.class);
    view2131624156 = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    view2131624156.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
