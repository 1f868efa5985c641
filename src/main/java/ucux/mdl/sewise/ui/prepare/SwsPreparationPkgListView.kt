package ucux.mdl.sewise.ui.prepare

import ucux.impl.sws.PreparationPkg
import ucux.mdl.common.widget.refresh.RefreshView
import ucux.mdl.sewise.mock.MockPreparationPkg

/**
 * The preparation-package list screen as its presenter drives it.
 */
interface SwsPreparationPkgListView : RefreshView {

    fun renderPreparationList(dataList: List<MockPreparationPkg>?)

    fun renderOnPreparationDelete(data: PreparationPkg)
}
