/*
 * Connects one list row's eight views to the fields of an OLViewHolder and routes taps on the
 * action button to onBtnActionClick. Only the button gets a listener, so it is the only view kept
 * in a private field for unbind to detach. Clearing target at the end of unbind makes a second
 * call throw.
 */
package ucux.live.activity.raise;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class OriginateLiveListAdapter$OLViewHolder_ViewBinding<T extends OriginateLiveListAdapter.OLViewHolder> implements Unbinder {
  protected T target;

  /**
   * Holds the action button so unbind can remove its listener.
   */
  private View view2131624371;

  public OriginateLiveListAdapter$OLViewHolder_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.grpCover = finder.findRequiredViewAsType(source, R.id.grp_cover_root, "field 'grpCover'", FrameLayout.class);
    target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle1 = finder.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvSubsCnt = finder.findRequiredViewAsType(source, R.id.tv_subs_cnt, "field 'tvSubsCnt'", TextView.class);
    // One lookup gives both the btnAction field and the click target; a missing button fails here
    // with this description.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onBtnActionClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'", Button.class);
    view2131624371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnActionClick(p0);
      }
    });
    // tvState is found after the button; the order of lookups does not matter, since each one
    // searches the row by its own id.
    target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents clearing twice, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grpCover = null;
    target.ivCover = null;
    target.tvDate = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvSubsCnt = null;
    target.btnAction = null;
    target.tvState = null;

    // Drops the listener, which captures the holder, before releasing the view.
    view2131624371.setOnClickListener(null);
    view2131624371 = null;

    this.target = null;
  }
}
