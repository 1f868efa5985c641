/*
 * Connects the course form's views to BaseCreateOrUpdateCourseActivity. The constructor looks up
 * each view by id through the Finder and writes it into the activity's field. For clickable views
 * it also attaches a listener that calls the matching click method. Views that get listeners are
 * also kept in the private view fields, so that unbind can detach those listeners later. unbind
 * clears every bound field and listener, and it may run only once per instance.
 */
package ucux.live.activity.raise;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ucux.live.R;

/**
 * Assigns the target's fields and calls its click methods directly, so those members must stay
 * non-private and this class must stay in the same package.
 */
public class BaseCreateOrUpdateCourseActivity_ViewBinding<T extends BaseCreateOrUpdateCourseActivity> implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as already released.
     */
    protected T target;
    /**
     * Each of these fields holds a view whose click listener must be removed in unbind.
     */
    private View view2131624169;
    private View view2131624173;
    private View view2131624174;
    private View view2131624193;
    private View view2131624198;
    private View view2131624189;
    private View view2131624178;
    private View view2131624185;
    private View view2131624156;

    public BaseCreateOrUpdateCourseActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is missing from source, so
        // every id here must exist in the layout. The quoted text names the field or method in
        // that error.
        target.navTitle = finder.findRequiredViewAsType(source, R.id.navTitle, "field 'navTitle'", TextView.class);
        View view;
        // navMore is both a field and a click target: it is looked up once, cast to ImageView for
        // the field, then given a listener.
        view = finder.findRequiredView(source, R.id.navMore, "field 'navMore' and method 'onNavMoreClick'");
        target.navMore = finder.castView(view, R.id.navMore, "field 'navMore'", ImageView.class);
        view2131624169 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling the target
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNavMoreClick(view);
            }
        });
        target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        // Both iv_cover here and grp_cover below open the cover dialog through onImageCoverClick.
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onImageCoverClick'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        view2131624173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageCoverClick(view);
            }
        });
        target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvCategory = finder.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.etPrice = finder.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        view = finder.findRequiredView(source, R.id.grp_cover, "field 'grpAddCover' and method 'onImageCoverClick'");
        target.grpAddCover = finder.castView(view, R.id.grp_cover, "field 'grpAddCover'", LinearLayout.class);
        view2131624174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageCoverClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.grp_section, "field 'grpSection' and method 'onSectionClick'");
        target.grpSection = finder.castView(view, R.id.grp_section, "field 'grpSection'", RelativeLayout.class);
        view2131624193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSectionClick(view);
            }
        });
        target.tvSection = finder.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextButtonClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131624198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextButtonClick(view);
            }
        });
        target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.grpState = finder.findRequiredViewAsType(source, R.id.grp_course_heart_tip, "field 'grpState'", RelativeLayout.class);
        // The next four views are click-only: the activity keeps no field for them, and only this
        // binding holds them.
        view = finder.findRequiredView(source, R.id.grp_course_label, "method 'onCourseLabelClick'");
        view2131624189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCourseLabelClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.grp_course_category, "method 'onCategoryClick'");
        view2131624178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCategoryClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.grp_course_info, "method 'onInfoClick'");
        view2131624185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInfoClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
        view2131624156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNavBackClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the activity's references to the views.
        target.navTitle = null;
        target.navMore = null;
        target.mScrollView = null;
        target.ivCover = null;
        target.etName = null;
        target.tvCategory = null;
        target.etPrice = null;
        target.tvInfo = null;
        target.tvTag = null;
        target.grpAddCover = null;
        target.grpSection = null;
        target.tvSection = null;
        target.btnNext = null;
        target.tvState = null;
        target.grpState = null;

        // Detaching the listeners means the views no longer hold the anonymous listeners that
        // reference target.
        view2131624169.setOnClickListener(null);
        view2131624169 = null;
        view2131624173.setOnClickListener(null);
        view2131624173 = null;
        view2131624174.setOnClickListener(null);
        view2131624174 = null;
        view2131624193.setOnClickListener(null);
        view2131624193 = null;
        view2131624198.setOnClickListener(null);
        view2131624198 = null;
        view2131624189.setOnClickListener(null);
        view2131624189 = null;
        view2131624178.setOnClickListener(null);
        view2131624178 = null;
        view2131624185.setOnClickListener(null);
        view2131624185 = null;
        view2131624156.setOnClickListener(null);
        view2131624156 = null;

        // Marks this binding as released for the check at the top of unbind.
        this.target = null;
    }
}
