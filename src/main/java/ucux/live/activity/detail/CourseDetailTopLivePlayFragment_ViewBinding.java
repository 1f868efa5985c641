/*
 * Connects a live-play fragment to its layout: it finds views by id, stores them in the fragment's
 * fields and routes taps on three views to the fragment's handler methods. The constructor checks
 * that each required view exists and casts it to the field's type. It keeps the three clickable
 * views so that unbind can detach their listeners later. unbind then clears the fragment's view
 * fields, removes those listeners and drops the target, so a second call throws.
 */
package ucux.live.activity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import ucux.live.R;
import ucux.share.base.MediaStateView;

public class CourseDetailTopLivePlayFragment_ViewBinding<T extends CourseDetailTopLivePlayFragment> implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind; unbind uses the null value to detect that
     * it already ran.
     */
    protected T target;

    /**
     * The three views that have listeners are kept only so unbind can detach those listeners.
     */
    private View retryClickView;
    private View fullScreenClickView;
    private View navBackClickView;

    public CourseDetailTopLivePlayFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.grpCover = finder.findRequiredViewAsType(source, R.id.grp_cover_root, "field 'grpCover'", FrameLayout.class);
        target.grpPlay = finder.findRequiredViewAsType(source, R.id.grp_play_root, "field 'grpPlay'", FrameLayout.class);
        target.grpLoading = finder.findRequiredViewAsType(source, R.id.grp_loading, "field 'grpLoading'", LinearLayout.class);
        target.mPlayView = finder.findRequiredViewAsType(source, R.id.pl_video_view, "field 'mPlayView'", PLVideoTextureView.class);
        target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCover'", ImageView.class);
        // The state view is both a field and a click source, so it is looked up once as a plain
        // View and then cast, and the same instance receives the listener.
        View view = finder.findRequiredView(source, R.id.v_state, "field 'retryView' and method 'onRetryClick'");
        target.retryView = finder.castView(view, R.id.v_state, "field 'retryView'", MediaStateView.class);
        retryClickView = view;
        // The listener holds the final target and passes the clicked view to its handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_full_screen, "method 'onFullScreenClick'");
        fullScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFullScreenClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.navBack, "method 'onNavBackClick'");
        navBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBackClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grpCover = null;
        target.grpPlay = null;
        target.grpLoading = null;
        target.mPlayView = null;
        target.ivCover = null;
        target.retryView = null;

        // Each listener captures the target, so removing it stops the views from calling back into
        // a released fragment.
        retryClickView.setOnClickListener(null);
        retryClickView = null;
        fullScreenClickView.setOnClickListener(null);
        fullScreenClickView = null;
        navBackClickView.setOnClickListener(null);
        navBackClickView = null;

        this.target = null;
    }
}
