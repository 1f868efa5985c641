/*
 * Connects SectionManagerActivity's title and list fields to their views and sends clicks on the
 * bottom group, the commit button and the back button to the matching activity methods. The
 * constructor looks up each required view by id. unbind reverses that by detaching the listeners
 * and clearing the fields, and throws IllegalStateException if it is called again.
 */
package ucux.live.activity.raise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class SectionManagerActivity_ViewBinding<T extends SectionManagerActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View newSectionBtnView;

  private View commitBtnView;

  private View navBackView;

  public SectionManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.navTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
    target.mRecycleView = finder.findRequiredViewAsType(source, R.id.lv, "field 'mRecycleView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.grp_bottom_root, "method 'onNewSectionBtnClick'");
    newSectionBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewSectionBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommitBtnClick'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
    navBackView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navTitle = null;
    target.mRecycleView = null;

    newSectionBtnView.setOnClickListener(null);
    newSectionBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;

    this.target = null;
  }
}
