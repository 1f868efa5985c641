package ucux.live.bean.impl;

/**
 * A course category as the tab menu shows it.
 */
public interface ICourseTag {
    long getTagID();

    String getTagName();
}
