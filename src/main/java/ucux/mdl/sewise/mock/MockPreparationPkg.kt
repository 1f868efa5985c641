/*
 * Sample preparation package that also feeds the shared list-row widget. Title and desc fill the
 * heading and description, count becomes the right-hand label, no image URL is given so the square
 * placeholder is used, and the arrow is always visible.
 */
package ucux.mdl.sewise.mock

import android.view.View

import ucux.impl.sws.PreparationPkg
import ucux.mdl.common.widget.listtitle.ListTitleData
import ucux.mdl.sewise.R

class MockPreparationPkg(
        override var id: Long = 0,
        var title: String = "",
        var desc : String = "",
        var count : Int = 0
) : PreparationPkg , ListTitleData {

    override fun getListTitleDefaultImage() = R.drawable.ph_square_img

    override fun getListTitleImageUrl(): String? = null

    override fun getListTitleHeading(): String? = title

    override fun getListTitleDesc(): String? = desc

    /**
     * A count of 4 yields "4项".
     */
    override fun getListTitleRightDesc(): String? = "${count}项"

    override fun getListTitleArrowVisibility(): Int = View.VISIBLE

    /**
     * Equality uses only the id, matching hashCode, so two packages with id 1 and different titles
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is MockPreparationPkg && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
