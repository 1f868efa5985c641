package ucux.impl;

import java.util.Date;

/** An item ordered by its date; isAsc tells the direction. */
public interface IDateComparator {

    Date getDate();

    boolean isAsc();
}
