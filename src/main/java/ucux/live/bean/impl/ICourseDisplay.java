package ucux.live.bean.impl;

/**
 * What a course grid cell shows.
 */
public interface ICourseDisplay {
    String getCoverUrl();

    /** Drawable resource shown while the cover loads or when it has none. */
    int getConverDefault();

    String getStateText();

    /** Colour resource id of the state label's background. */
    int getStateBgColor();

    String getTitleText();

    String getAutorNameText();

    String getTimeText();

    String getPriceText();

    double getPrice();
}
