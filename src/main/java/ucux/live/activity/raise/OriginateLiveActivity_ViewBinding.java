/*
 * Connects an OriginateLiveActivity's title and list views to its fields and routes three kinds of
 * input to its handlers: a list item tap, a tap on the bottom group, and back. Each view that gets
 * a listener is kept in a private field so unbind can detach the listener; unbind then clears
 * target, so a second call throws.
 */
package ucux.live.activity.raise;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class OriginateLiveActivity_ViewBinding<T extends OriginateLiveActivity> implements Unbinder {
  protected T target;

  private View view2131624171;

  private View view2131624222;

  private View view2131624156;

  public OriginateLiveActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.navTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
    // The list uses a plain OnItemClickListener, so item taps are not debounced the way the two
    // button clicks are.
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView' and method 'onCourseSectionItemClick'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'", ListView.class);
    view2131624171 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCourseSectionItemClick(p0, p1, p2, p3);
      }
    });
    // The bottom group and navBack have no fields on the target; only their listeners are bound.
    view = finder.findRequiredView(source, R.id.grp_bottom_root, "method 'onCreateCourseClick'");
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateCourseClick(p0);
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
    // Rejects a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navTitle = null;
    // The list's item listener is removed through the AdapterView cast, because it was set as an
    // item click listener rather than a click listener.
    target.mListView = null;

    ((AdapterView<?>) view2131624171).setOnItemClickListener(null);
    view2131624171 = null;
    view2131624222.setOnClickListener(null);
    view2131624222 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
