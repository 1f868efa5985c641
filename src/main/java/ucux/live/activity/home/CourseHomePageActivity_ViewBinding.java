/*
 * Binds CourseHomePageActivity's views: it assigns the tab layout and view pager fields by id and
 * sends clicks on the back and more buttons to onNavBackClick and onNavMoreClick, passing the
 * clicked view along. Every lookup is required, so a layout missing any of these ids fails during
 * construction. unbind nulls the fields, removes both listeners and clears target, so a second
 * call throws.
 */
package ucux.live.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class CourseHomePageActivity_ViewBinding<T extends CourseHomePageActivity> implements Unbinder {
  protected T target;

  private View view2131624156;

  private View view2131624169;

  public CourseHomePageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_course, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_course, "field 'mViewPager'", ViewPager.class);
    view2131624156 = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    view2131624156.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBackClick(p0);
      }
    });
    view2131624169 = finder.findRequiredView(source, R.id.navMore, "method 'onNavMoreClick'");
    view2131624169.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavMoreClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners means the views no longer hold a reference to the activity through
    // the anonymous click handlers.
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;

    this.target = null;
  }
}
