/*
 * Adds one required view, nav_search, to the base search activity's bindings and sends its
 * debounced clicks to onSearchViewClick. The superclass constructor binds the base fields first,
 * and unbind lets the superclass clear its bindings before this class removes its own listener.
 */
package ucux.live.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;
import ucux.live.activity.base.BaseSearchActivity_ViewBinding;

public class CourseSearchActivity_ViewBinding<T extends CourseSearchActivity> extends BaseSearchActivity_ViewBinding<T> {
  private View view2131624158;

  public CourseSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    view2131624158 = finder.findRequiredView(source, R.id.nav_search, "method 'onSearchViewClick'");
    view2131624158.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    view2131624158.setOnClickListener(null);
    view2131624158 = null;
  }
}
