/*
 * newInstance puts the path, the auto-play flag and the start position into the arguments.
 * onCreateView reads them back, connects the controller to the player and the player's events to
 * the controller, and then either starts playback at that position or only prepares the path. When
 * the bar shows or hides, the host activity is told if it implements IMediaPlayerListener.
 * onDestroyView saves the position before stopping playback, so getCurrentPlayPosition still
 * answers after the view is gone.
 */
package ucux.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ucux.live.R;
import ucux.share.base.BasePlayerView;
import ucux.share.base.MediaPlayerView;
import ucux.share.base.PlayerMediaController;

/**
 * Plays one video full size with a playback bar that a tap shows or hides. The host hears of the
 * bar through IMediaPlayerListener.
 */
public class MediaPlayFragment extends Fragment {

    public interface IMediaPlayerListener {
        void onMediaControllerShow();

        void onMediaControllerHide();
    }

    /**
     * startPosition is used only on the auto-play path; preparePath receives the path alone.
     */
    public static MediaPlayFragment newInstance(String path, boolean autoPlay, long startPosition) {
        MediaPlayFragment fragment = new MediaPlayFragment();
        Bundle args = new Bundle();
        args.putString("extra_data", path);
        args.putBoolean("auto_play", autoPlay);
        args.putLong("position", startPosition);
        fragment.setArguments(args);
        return fragment;
    }

    MediaPlayerView mPlayerView;
    /**
     * Position saved in onDestroyView; getCurrentPlayPosition returns it while mPlayerView is
     * null.
     */
    long mLastPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_player, container, false);
        mPlayerView = (MediaPlayerView) root.findViewById(R.id.v_player);
        PlayerMediaController controller = (PlayerMediaController) root.findViewById(R.id.v_controller);
        controller.setOnShowChangedListener(new PlayerMediaController.OnShowChangedListener() {
            @Override
            public void onControllerShowChanged(boolean shown) {
                // A host that doesn't implement the listener, or no host at all (getActivity null
                // fails instanceof), simply ignores the change.
                if (!(getActivity() instanceof IMediaPlayerListener))
                    return;
                IMediaPlayerListener host = (IMediaPlayerListener) getActivity();
                if (shown)
                    host.onMediaControllerShow();
                else
                    host.onMediaControllerHide();
            }
        });
        mPlayerView.setMediaController(controller);
        mPlayerView.setAutoHideOrShowMediaControllerOnBlankClick(true);
        mPlayerView.setOnPlayerEventListener(new BasePlayerView.OnPlayerEventListener() {
            @Override
            public void onPlayerPrepared() {
                // A prepared video shows the bar, and an error hides it.
                controller.show();
            }

            @Override
            public void onPlayerError(int errorCode) {
                controller.hide();
            }

            @Override
            public void onPlayerCompletion() {
                controller.show(0);
            }
        });

        Bundle args = getArguments();
        String path = args.getString("extra_data", "");
        long position = args.getLong("position");
        // auto_play counts as true when missing, and a missing path becomes an empty string.
        if (args.getBoolean("auto_play", true))
            mPlayerView.startPlay(path, position);
        else
            mPlayerView.preparePath(path);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The position must be read before stopPlayback and before the field is cleared; from then
        // on getCurrentPlayPosition falls back to this value.
        mLastPosition = getCurrentPlayPosition();
        mPlayerView.stopPlayback();
        mPlayerView = null;
        super.onDestroyView();
    }

    /** Where the video is now (ms). */
    public long getCurrentPlayPosition() {
        return mPlayerView != null ? mPlayerView.getCurrentPosition() : mLastPosition;
    }
}
