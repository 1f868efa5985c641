/*
 * Connects a section row's SwipeLayout and its name and state labels to the holder's fields. It
 * also routes taps on the content area and on the delete area to the holder's two click methods.
 * unbind clears those fields and listeners, and a second call throws IllegalStateException.
 */
package ucux.live.activity.raise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daimajia.swipe.SwipeLayout;

import ucux.live.R;

public class SectionMgrListAdapter$SMViewHolder_ViewBinding<T extends SectionMgrListAdapter.SMViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners from these two views.
   */
  private View grpContentRootView;

  private View bottomWrapperView;

  public SectionMgrListAdapter$SMViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.itemRoot = finder.findRequiredViewAsType(source, R.id.grp_item_root, "field 'itemRoot'", SwipeLayout.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = finder.findRequiredView(source, R.id.grp_content_root, "method 'onItemClickListener'");
    grpContentRootView = view;
    // Debounced, so a quick double tap on the row's content calls onItemClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_wrapper, "method 'onDeleteClickListener'");
    bottomWrapperView = view;
    // The delete area gets the same debouncing, which keeps a double tap from reaching
    // onDeleteClickListener twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this holder's bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRoot = null;
    target.tvName = null;
    target.tvState = null;

    grpContentRootView.setOnClickListener(null);
    grpContentRootView = null;
    bottomWrapperView.setOnClickListener(null);
    bottomWrapperView = null;

    this.target = null;
  }
}
