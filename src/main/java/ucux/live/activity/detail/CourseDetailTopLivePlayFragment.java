/*
 * Shows a course section's cover until the user taps it, then streams the section's live or replay
 * address inline in a PLVideoTextureView. setPlayInfo supplies the cover, address, title and live
 * flag, and play() builds the player options from them. mPosition carries the resume offset
 * between runs. onPause, a retry, full screen and its result keep it, while setPlayInfo and
 * completion reset it to 0. Pausing stops the stream and shows the cover, so the next tap on the
 * cover resumes from the saved offset.
 */
package ucux.live.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.MediaPlayActivity;
import ucux.live.biz.LiveBiz;
import ucux.share.base.MediaStateView;
import ucux.share.base.PlayerManager;

/**
 * The top of a course's detail: its cover until play, then the section's live stream or replay,
 * with loading, an error to tap for a retry, full screen and back.
 */
public class CourseDetailTopLivePlayFragment extends Fragment {
    /**
     * Request code for the full-screen player; onActivityResult resumes inline playback only for
     * results carrying this code.
     */
    static final int REQUEST_FULL_SCREEN = 1;

    @BindView(R.id.grp_cover_root)
    FrameLayout grpCover;
    @BindView(R.id.grp_play_root)
    FrameLayout grpPlay;
    @BindView(R.id.grp_loading)
    LinearLayout grpLoading;
    @BindView(R.id.pl_video_view)
    PLVideoTextureView mPlayView;
    @BindView(R.id.iv_course_cover)
    ImageView ivCover;
    @BindView(R.id.v_state)
    MediaStateView retryView;

    String mCoverUrl;
    String mPlayUrl;
    String mTitle;
    boolean mIsLive;
    /**
     * Start offset handed to the player options; zero means play from the beginning.
     */
    long mPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_top_play, container, false);
        ButterKnife.bind(this, view);
        // Tapping the cover goes through play(), which refuses with a toast when there is no
        // address to play.
        grpCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        mPlayView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                grpLoading.setVisibility(View.GONE);
            }
        });
        // On an error, loading is hidden and a message is chosen by the live flag, using the live
        // list for streams and the video list for replays.
        mPlayView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                grpLoading.setVisibility(View.GONE);
                retryView.showErrorContent(mIsLive ? LiveBiz.INSTANCE.getLivePlayErrorMsg(errorCode)
                        : LiveBiz.INSTANCE.getVideoPlayErrorMsg(errorCode));
                return true;
            }
        });
        mPlayView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                // Reaching the end clears the offset, so the next tap on the cover starts the
                // replay from 0.
                mPosition = 0;
                showCover();
            }
        });
        showCover();
        return view;
    }

    /** What the section shows: its cover, and its stream or replay (null: nothing to play). */
    public void setPlayInfo(String coverUrl, String playUrl, String title, boolean isLive) {
        mCoverUrl = coverUrl;
        mPlayUrl = playUrl;
        mTitle = title;
        mIsLive = isLive;
        mPosition = 0;
        // Before onCreateView nothing is bound, so only the fields are stored and onCreateView's
        // showCover uses them; once the view exists, the running stream is stopped and the new
        // cover is shown.
        if (getView() != null) {
            mPlayView.stopPlayback();
            showCover();
        }
    }

    void showCover() {
        grpPlay.setVisibility(View.GONE);
        grpCover.setVisibility(View.VISIBLE);
        ImageLoader.load(mCoverUrl, ivCover, R.drawable.ph_square_img);
    }

    public void play() {
        // A null or empty address shows a toast saying the course must be bought before it can be
        // watched.
        if (TextUtils.isEmpty(mPlayUrl)) {
            AppUtil.showToast(getActivity(), "购买课程后才能观看.");
            return;
        }
        grpCover.setVisibility(View.GONE);
        grpPlay.setVisibility(View.VISIBLE);
        retryView.hideContent();
        grpLoading.setVisibility(View.VISIBLE);
        // Passes 1 for live and 0 for replay, the default codec and the offset cast to int; e.g.
        // mPosition 45000 gives a start option of 45000.
        mPlayView.setAVOptions(PlayerManager.INSTANCE.buildOptions(mIsLive ? 1 : 0, PlayerManager.INSTANCE.getDefaultCodeEc(), (int) mPosition));
        mPlayView.setVideoPath(mPlayUrl);
        mPlayView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // leaving the screen stops the stream; the cover's tap goes on from here
        if (grpPlay.getVisibility() == View.VISIBLE) {
            if (mPlayView.getCurrentPosition() > 0)
                mPosition = mPlayView.getCurrentPosition();
            mPlayView.stopPlayback();
            showCover();
        }
    }

    @Override
    public void onDestroyView() {
        mPlayView.stopPlayback();
        super.onDestroyView();
    }

    @OnClick(R.id.v_state)
    void onRetryClick(View v) {
        // Retry restarts through play(), which hides the error view and shows loading again from
        // the kept offset.
        if (mPlayView.getCurrentPosition() > 0)
            mPosition = mPlayView.getCurrentPosition();
        play();
    }

    @OnClick(R.id.btn_full_screen)
    void onFullScreenClick(View v) {
        if (TextUtils.isEmpty(mPlayUrl))
            return;
        // The player's position is preferred; while the cover is shown after a pause it reports 0,
        // so the saved offset is sent instead.
        long position = mPlayView.getCurrentPosition() > 0 ? mPlayView.getCurrentPosition() : mPosition;
        startActivityForResult(MediaPlayActivity.newIntent(getActivity(), mPlayUrl, mTitle, position), REQUEST_FULL_SCREEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data restarts inline play, from the position in "extra_data", or
        // the current offset when that extra is absent.
        if (requestCode == REQUEST_FULL_SCREEN && resultCode == Activity.RESULT_OK && data != null) {
            mPosition = data.getLongExtra("extra_data", mPosition);
            play();
        }
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        getActivity().finish();
    }
}
