/*
 * Sample package item shown as a list row with no image URL, so it falls back to the square
 * placeholder. Its size is displayed in megabytes.
 */
package ucux.mdl.sewise.mock

import ucux.impl.sws.PreparationPkgItem
import ucux.mdl.common.widget.listtitle.ListTitleBaseData
import ucux.mdl.sewise.R

class MockPreparationPkgItem(
        val title : String,
        val size : Int
) : PreparationPkgItem , ListTitleBaseData {
    override fun getListTitleDefaultImage() = R.drawable.ph_square_img

    override fun getListTitleImageUrl(): String? = null

    override fun getListTitleHeading(): String? = title

    /**
     * A size of 64 displays as "64MB".
     */
    override fun getListTitleDesc(): String? = "${size}MB"
}
