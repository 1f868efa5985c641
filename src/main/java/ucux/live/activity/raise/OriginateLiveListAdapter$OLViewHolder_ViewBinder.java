// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Binder for the OLViewHolder inside OriginateLiveListAdapter. bind creates that holder's
 * ViewBinding from source and returns it, so the holder's views can be cleared later.
 */
public final class OriginateLiveListAdapter$OLViewHolder_ViewBinder implements ViewBinder<OriginateLiveListAdapter.OLViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OriginateLiveListAdapter.OLViewHolder target, Object source) {
    return new OriginateLiveListAdapter$OLViewHolder_ViewBinding<>(target, finder, source);
  }
}
