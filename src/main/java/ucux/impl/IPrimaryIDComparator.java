package ucux.impl;

/** An item ordered by its primary id; isAsc tells the direction. */
public interface IPrimaryIDComparator {

    long getPrimaryId();

    boolean isAsc();
}
