package ucux.app.views.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ucux.entity.content.ChartContent

/**
 * Shows a chart content of a sub-app: its title in bold and its description below.
 */
class ChartContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val descView = TextView(context)

    init {
        orientation = VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        titleView.setTypeface(titleView.typeface, Typeface.BOLD)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(titleView)
        addView(descView)
    }

    fun bindValue(content: ChartContent?) {
        titleView.text = content?.title.orEmpty()
        titleView.visibility = if (titleView.text.isEmpty()) View.GONE else View.VISIBLE
        descView.text = content?.desc.orEmpty()
        descView.visibility = if (descView.text.isEmpty()) View.GONE else View.VISIBLE
    }
}
