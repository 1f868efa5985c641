// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.livepush.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import java.lang.IllegalStateException;
import java.lang.Object;
import java.lang.Override;
import ucux.live.R;

public class LiveMoreMenuPopwin_ViewBinding<T extends LiveMoreMenuPopwin> implements Unbinder {
  protected T target;

  /**
   * Keeps the list view after binding so unbind can remove the item listener from that same view,
   * even though the target's field has been nulled by then.
   */
  private View view2131624400;

  public LiveMoreMenuPopwin_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One required lookup serves both the mListView field and the item click listener; castView
    // then checks that the view is a ListView.
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView' and method 'onMenuItemClick'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'", ListView.class);
    view2131624400 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Each tap is passed on with all four arguments unchanged, so onMenuItemClick gets the
        // real position and row id.
        target.onMenuItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    ((AdapterView<?>) view2131624400).setOnItemClickListener(null);
    view2131624400 = null;

    this.target = null;
  }
}
