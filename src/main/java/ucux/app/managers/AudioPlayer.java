/*
 * Wraps one MediaPlayer at a time for audio playback. play stops any current clip, prepares and
 * starts the new file synchronously, and reports the start. After that, the completion and error
 * callbacks, pause and stop report through the listener. stop and fail clear the fields before
 * releasing and notifying, so a listener that calls play again starts from a clean state.
 */
package ucux.app.managers;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio file with a MediaPlayer and tells its listener when playing starts, stops or
 * fails.
 */
public class AudioPlayer {

    public interface AudioPlayerListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayError(String message);
    }

    private MediaPlayer mPlayer;
    private String mPath;
    private AudioPlayerListener mListener;

    public String getPath() {
        return mPath;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Stops what plays now (its listener is told) and plays the file at path. */
    public void play(String path, AudioPlayerListener listener) {
        stop();
        mPath = path;
        mListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A callback from a player that has since been replaced is ignored, so it
                    // cannot stop the new clip.
                    if (mp == mPlayer) stop();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mPlayer) fail("播放失败(" + what + ")");
                    // Returning true marks the error as handled, so the player does not also call
                    // the completion listener.
                    return true;
                }
            });
            // prepare runs synchronously on the calling thread until the file is ready.
            player.prepare();
            player.start();
            if (mListener != null) mListener.onPlayStart();
        } catch (IOException | IllegalStateException e) {
            // A bad path or state releases the player and reports an error instead of a start.
            fail("播放失败：" + e.getMessage());
        }
    }

    /** Pauses; the listener sees the playing stop. */
    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            // A pause also reports onPlayStop, so the listener cannot tell it from a stop, though
            // the path and player are kept.
            if (mListener != null) mListener.onPlayStop();
        }
    }

    public void stop() {
        MediaPlayer player = mPlayer;
        AudioPlayerListener listener = mListener;
        mPlayer = null;
        mPath = null;
        mListener = null;
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states; it is ignored so
                // that release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            if (listener != null) listener.onPlayStop();
        }
    }

    private void fail(String message) {
        AudioPlayerListener listener = mListener;
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mPath = null;
        mListener = null;
        if (player != null) player.release();
        if (listener != null) listener.onPlayError(message);
    }
}
