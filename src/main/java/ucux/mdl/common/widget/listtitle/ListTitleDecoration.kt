/*
 * Declares a decorator that also styles a list title's right-side text and arrow, on top of the
 * base decoration hooks.
 */
package ucux.mdl.common.widget.listtitle

import android.view.View
import android.widget.TextView

interface ListTitleDecoration: ListTitleBaseDecoration{

    /**
     * 右侧文字
     */
    fun decorateListTitleRightDesc(rightDescText: TextView)

    /**
     * 箭头视图显隐
     */
    fun decorateListTitleArrowVisibility(arrowView: View)
}
