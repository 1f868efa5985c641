/*
 * Binds SelectCourseCategoryActivity's views and clicks with ButterKnife. The constructor finds
 * each required view by id in source, stores tvTitle, tvMore and mListView on the target, and
 * wires navMore to onOkClick and navBack to onBackClick through DebouncingOnClickListener
 * instances. The two private view fields keep the clicked views, so unbind can detach their
 * listeners and clear every target field; a second unbind throws.
 */
package ucux.live.activity.livepush;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

public class SelectCourseCategoryActivity_ViewBinding<T extends SelectCourseCategoryActivity> implements Unbinder {
  protected T target;

  private View view2131624169;

  private View view2131624156;

  public SelectCourseCategoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'tvTitle'", TextView.class);
    // navMore is both a field and a click target, so it is found once and cast, and that same view
    // receives the listener.
    view = finder.findRequiredView(source, R.id.navMore, "field 'tvMore' and method 'onOkClick'");
    target.tvMore = finder.castView(view, R.id.navMore, "field 'tvMore'", TextView.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    target.mListView = finder.findRequiredViewAsType(source, R.id.elv, "field 'mListView'", ExpandableListView.class);
    view = finder.findRequiredView(source, R.id.navBack, "method 'onBackClick'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMore = null;
    target.mListView = null;

    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
