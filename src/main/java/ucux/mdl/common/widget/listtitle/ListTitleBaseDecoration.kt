package ucux.mdl.common.widget.listtitle

import android.widget.ImageView
import android.widget.TextView

/**
 * Styles the base parts of a list-title row. Applied through ListTitleVH.decorate.
 */
interface ListTitleBaseDecoration {

    fun decorateListTitleImage(imageView: ImageView)

    fun decorateListTitleHeading(headingText: TextView)

    fun decorateListTitleDesc(descText: TextView)
}
