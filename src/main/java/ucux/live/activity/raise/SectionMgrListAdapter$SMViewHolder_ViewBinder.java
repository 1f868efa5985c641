// Generated code from Butter Knife. Do not modify!
package ucux.live.activity.raise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import java.lang.Object;
import java.lang.Override;

/**
 * Binds the section list's SMViewHolder: bind builds a
 * SectionMgrListAdapter$SMViewHolder_ViewBinding from the target, finder and source and returns it
 * as the Unbinder.
 */
public final class SectionMgrListAdapter$SMViewHolder_ViewBinder implements ViewBinder<SectionMgrListAdapter.SMViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SectionMgrListAdapter.SMViewHolder target, Object source) {
    return new SectionMgrListAdapter$SMViewHolder_ViewBinding<>(target, finder, source);
  }
}
