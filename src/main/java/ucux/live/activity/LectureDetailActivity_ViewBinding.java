/*
 * Connects LectureDetailActivity's title, pull-to-refresh grid and back-button click to views
 * found through a ButterKnife Finder, and reverses this in unbind.
 */
package ucux.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;
import ucux.live.util.PullToFreshHeaderGridView;

public class LectureDetailActivity_ViewBinding<T extends LectureDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the back button's listener.
   */
  private View view2131624156;

  public LectureDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'tvTitle'", TextView.class);
    // The grid must be a PullToFreshHeaderGridView; a different type or a missing id makes the
    // required lookup fail.
    target.gvCourse = finder.findRequiredViewAsType(source, R.id.gv_course, "field 'gvCourse'", PullToFreshHeaderGridView.class);
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    view2131624156 = view;
    // Clicks are debounced before they reach onNavBackClick.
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
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.gvCourse = null;

    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
