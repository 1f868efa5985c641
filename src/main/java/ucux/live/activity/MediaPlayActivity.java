/*
 * Hosts MediaPlayFragment full screen to play a URL from a given position, and returns the last
 * position when it closes. newIntent packs the URL, title and start position as extras, and
 * initViews reads them before calling the base initViews. getContentFragment creates the fragment
 * from them once, and finish puts the current play position into the result. The nav bar starts
 * hidden and is shown only while the fragment reports its media controller visible.
 */
package ucux.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ucux.frame.activity.base.BaseReplaceToFragmentActivity;
import ucux.live.R;

public class MediaPlayActivity extends BaseReplaceToFragmentActivity implements MediaPlayFragment.IMediaPlayerListener {

    public static Intent newIntent(Context context, String url, String title, long position){
        Intent it = new Intent(context, MediaPlayActivity.class);
        it.putExtra("extra_title", title);
        it.putExtra("extra_data", url);
        it.putExtra("extra_data1", position);
        return it;
    }

    @BindView(R.id.navBar)
    RelativeLayout grpNavBar;

    String playPath;
    String title;
    long position = 0;

    MediaPlayFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place when the base creation runs.
        layoutId = R.layout.activity_media_player;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState, int layoutId, int contentId) {
        // The theme is set before super.onCreateActivity, which receives the layout id, so it
        // precedes any layout inflated there. The flag keeps the screen on while this activity is
        // shown.
        setTheme(R.style.EasyTheme_NoActionBar_FullScreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreateActivity(savedInstanceState, layoutId, contentId);
    }

    @Override
    protected void initViews(){
        ButterKnife.bind(this);
        // Extras are read before super.initViews in case the base calls getContentFragment or
        // getNavigationTitle from there.
        playPath = getIntent().getStringExtra("extra_data");
        title = getIntent().getStringExtra("extra_title");
        position = getIntent().getLongExtra("extra_data1", 0);
        super.initViews();
        grpNavBar.setVisibility(View.GONE);
    }

    @Override
    protected Fragment getContentFragment() {
        // Created once and cached, so later calls return the same fragment and finish can query
        // it.
        if(fragment==null)
            fragment = MediaPlayFragment.newInstance(playPath, true, position);

        return fragment;
    }

    @Override
    protected String getNavigationTitle() {
        return title;
    }

    @Override
    public void finish() {
        // The result carries the play position under "extra_data" so the caller can resume from
        // it.
        Intent it = new Intent();
        it.putExtra("extra_data", getCurrentPosition());
        setResult(Activity.RESULT_OK, it);
        super.finish();
    }

    private long getCurrentPosition(){
        // Negative positions clamp to 0, so -1 gives 0; without a fragment the result is 0.
        return fragment != null ? Math.max(0, fragment.getCurrentPlayPosition()) : 0;
    }

    @Override
    public void onMediaControllerShow() {
        grpNavBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMediaControllerHide() {
        grpNavBar.setVisibility(View.GONE);
    }
}
