/*
 * Binds CourseSearchFragment's grid, loading view and empty view from its root view, and forwards
 * grid item clicks to onSearchItemClick with their parent, view, position and id. The grid is
 * looked up once and serves both as the field value and as the click source. unbind clears the
 * three fields, removes the item listener and then target, so a second call throws.
 */
package ucux.live.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ucux.live.R;

public class CourseSearchFragment_ViewBinding<T extends CourseSearchFragment> implements Unbinder {
  protected T target;

  private View view2131624208;

  public CourseSearchFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.gv_course, "field 'mGridView' and method 'onSearchItemClick'");
    target.mGridView = finder.castView(view, R.id.gv_course, "field 'mGridView'", GridView.class);
    view2131624208 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSearchItemClick(p0, p1, p2, p3);
      }
    });
    target.mGrpEmpty = finder.findRequiredViewAsType(source, R.id.grp_empty, "field 'mGrpEmpty'", LinearLayout.class);
    target.mGrpLoading = finder.findRequiredViewAsType(source, R.id.grp_loading, "field 'mGrpLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mGrpEmpty = null;
    target.mGrpLoading = null;

    ((AdapterView<?>) view2131624208).setOnItemClickListener(null);
    view2131624208 = null;

    this.target = null;
  }
}
