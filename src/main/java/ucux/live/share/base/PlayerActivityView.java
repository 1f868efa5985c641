package ucux.live.share.base;

import ucux.live.bean.temp.PlayerStatisModel;

/**
 * A player screen as its presenter drives it. Positions and lengths are in milliseconds, except
 * getDuration: the seconds actually played.
 */
public interface PlayerActivityView<T> {
    void renderGetPlayInfoLoading();

    void hideLoadingDialog();

    void renderErrorInit(Throwable e);

    void renderExitSuccess();

    void renderPlayerView(T bean);

    void renderPlayCntText(PlayerStatisModel result);

    long getDuration();

    long getCurrentPosition();

    long getMaxPosition();

    long getTotalDuration();
}
