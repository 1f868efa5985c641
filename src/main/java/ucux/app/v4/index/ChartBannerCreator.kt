package ucux.app.v4.index

import android.content.Context
import android.view.View
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import ucux.app.views.widgets.ChartContentView
import ucux.entity.common.SubAppDetail

/**
 * Makes the pages of a sub-app's chart banner: each page shows one detail's chart.
 */
object ChartBannerCreator : CBViewHolderCreator<Holder<SubAppDetail>> {

    override fun createHolder(): Holder<SubAppDetail> = object : Holder<SubAppDetail> {
        private lateinit var chartView: ChartContentView

        override fun createView(context: Context): View {
            chartView = ChartContentView(context)
            return chartView
        }

        override fun UpdateUI(context: Context, position: Int, data: SubAppDetail) {
            chartView.bindValue(data.getChartContent())
        }
    }
}
