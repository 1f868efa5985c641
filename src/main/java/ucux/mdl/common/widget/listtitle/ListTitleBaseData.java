package ucux.mdl.common.widget.listtitle;

/**
 * What a list-title row shows: an image (URL, with a placeholder resource), a heading and a
 * description.
 */
public interface ListTitleBaseData {

    int getListTitleDefaultImage();

    String getListTitleImageUrl();

    String getListTitleHeading();

    String getListTitleDesc();
}
