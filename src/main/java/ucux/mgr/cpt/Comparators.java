/*
 * Orders ISnoCpt items by getCptSNO, ascending, comparing the ints directly so that no subtraction
 * can overflow.
 */
package ucux.mgr.cpt;

import java.util.Comparator;

public class Comparators {

    /** Ascending by SNO. */
    public static final Comparator<ISnoCpt> SNO_CPT_ASC = new Comparator<ISnoCpt>() {
        @Override
        public int compare(ISnoCpt o1, ISnoCpt o2) {
            return o1.getCptSNO() < o2.getCptSNO() ? -1 : (o1.getCptSNO() == o2.getCptSNO() ? 0 : 1);
        }
    };
}
