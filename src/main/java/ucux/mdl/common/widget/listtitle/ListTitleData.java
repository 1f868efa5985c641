package ucux.mdl.common.widget.listtitle;

/**
 * A list-title row with a right-side text and an arrow.
 */
public interface ListTitleData extends ListTitleBaseData {

    String getListTitleRightDesc();

    /** View.VISIBLE, INVISIBLE or GONE. */
    int getListTitleArrowVisibility();
}
