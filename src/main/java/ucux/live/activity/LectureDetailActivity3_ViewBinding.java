/*
 * Connects LectureDetailActivity3's annotated fields and its two click handlers to views found
 * through a ButterKnife Finder, then clears all of them in unbind. The more-courses text view is
 * both a field and a click target, so it is found once and reused for both.
 */
package ucux.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ms.view.CircleImageView;
import ms.view.ExpandedGridView;

import ucux.live.R;

public class LectureDetailActivity3_ViewBinding<T extends LectureDetailActivity3> implements Unbinder {
  protected T target;

  /**
   * These two fields hold the clicked views so unbind can detach their listeners.
   */
  private View view2131624212;

  private View view2131624156;

  public LectureDetailActivity3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'tvTitle'", TextView.class);
    target.gvCourse = finder.findRequiredViewAsType(source, R.id.gv_course, "field 'gvCourse'", ExpandedGridView.class);
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_lecture_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_lecture_desc, "field 'tvDesc'", TextView.class);
    // Found with findRequiredView and then cast, because the same view also needs a listener.
    // castView fails with the field description if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_more_hot_course, "field 'tvMoreCourse' and method 'onMoreCourseClick'");
    target.tvMoreCourse = finder.castView(view, R.id.tv_more_hot_course, "field 'tvMoreCourse'", TextView.class);
    view2131624212 = view;
    // The debounced listener forwards clicks to onMoreCourseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCourseClick(p0);
      }
    });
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
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.gvCourse = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvMoreCourse = null;

    // Listeners are removed before the view references are dropped.
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
