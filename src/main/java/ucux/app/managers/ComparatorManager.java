package ucux.app.managers;

import java.util.Comparator;
import java.util.Date;

import ucux.impl.IDateComparator;

/** Shared orderings of list items. */
public class ComparatorManager {

    /** Newest first (oldest first for items that say isAsc); items without a date go last. */
    public static final Comparator<IDateComparator> dateComparator = new Comparator<IDateComparator>() {
        @Override
        public int compare(IDateComparator a, IDateComparator b) {
            Date da = a.getDate(), db = b.getDate();
            if (da == null || db == null) return da == null ? (db == null ? 0 : 1) : -1;
            return a.isAsc() ? da.compareTo(db) : db.compareTo(da);
        }
    };
}
