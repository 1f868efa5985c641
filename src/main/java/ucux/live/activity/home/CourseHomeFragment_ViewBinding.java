/*
 * Binds the course home fragment's views: it looks up the ad container and the two expanding
 * course grids by id, stores them in the fragment's fields, and sends clicks on the
 * more-hot-courses text to onMoreHotCourseClick. The constructor needs the fragment's views to
 * exist already, and unbind undoes every assignment it made.
 */
package ucux.live.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ms.view.ExpandedGridView;

import ucux.live.R;

public class CourseHomeFragment_ViewBinding<T extends CourseHomeFragment> implements Unbinder {
  protected T target;

  private View view2131624212;

  public CourseHomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mGrpAdRoot = finder.findRequiredViewAsType(source, R.id.grp_course_ad_root, "field 'mGrpAdRoot'", FrameLayout.class);
    target.mGridHotCourse = finder.findRequiredViewAsType(source, R.id.gv_hot_course, "field 'mGridHotCourse'", ExpandedGridView.class);
    target.mGridRcmdCourse = finder.findRequiredViewAsType(source, R.id.gv_rcmd_course, "field 'mGridRcmdCourse'", ExpandedGridView.class);
    view2131624212 = finder.findRequiredView(source, R.id.tv_more_hot_course, "method 'onMoreHotCourseClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap cannot
    // open the hot course list twice.
    view2131624212.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreHotCourseClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call fails here instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGrpAdRoot = null;
    target.mGridHotCourse = null;
    target.mGridRcmdCourse = null;

    view2131624212.setOnClickListener(null);
    view2131624212 = null;

    this.target = null;
  }
}
