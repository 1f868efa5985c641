/*
 * Supplies defaults for the extended decoration: empty right text and a GONE arrow. Subclasses
 * still implement the base decoration methods.
 */
package ucux.mdl.common.widget.listtitle

import android.view.View
import android.widget.TextView

abstract class SampleListTitleDecorator: ListTitleDecoration {

    override fun decorateListTitleRightDesc(rightDescText: TextView) {
        rightDescText.text = ""
    }

    override fun decorateListTitleArrowVisibility(arrowView: View) {
        arrowView.visibility = View.GONE
    }
}
