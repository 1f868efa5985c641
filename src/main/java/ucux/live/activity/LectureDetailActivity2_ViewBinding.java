/*
 * Connects LectureDetailActivity2's annotated fields and its back-button click to views found in a
 * source through a ButterKnife Finder, and undoes all of it in unbind.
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

public class LectureDetailActivity2_ViewBinding<T extends LectureDetailActivity2> implements Unbinder {
  protected T target;

  /**
   * Keeps the navBack view so unbind can remove the click listener set on it.
   */
  private View view2131624156;

  public LectureDetailActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: the Finder fails with the quoted field description if the id is
    // missing or the view has a different type.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'tvTitle'", TextView.class);
    target.gvCourse = finder.findRequiredViewAsType(source, R.id.gv_course, "field 'gvCourse'", ExpandedGridView.class);
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_lecture_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_lecture_desc, "field 'tvDesc'", TextView.class);
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    view2131624156 = view;
    // DebouncingOnClickListener forwards the click to onNavBackClick and drops rapid repeats.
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
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.gvCourse = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;

    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
