/*
 * Turns sub-apps, category headers, an edit entry and embedded web pages into grid items, each
 * carrying a view type and a column span. Items are made only through the companion factories,
 * which choose one of the private constructors. The view type is set at creation and drives the
 * is... checks and getSpanSize, where the widest types span 4 columns.
 */
package ucux.app.v4.index

import ucux.entity.common.SubApp
import ucux.entity.common.SubAppCategory

class SubAppWrapper {
    private var itemViewType: Int = 0
    var subApp: SubApp? = null
    var subAppCategory: SubAppCategory? = null
    var webPageHeight: Int = 0
    var webPageUrl: String? = null
    var isAppDelete: Boolean = false
    var isEditable: Boolean = false

    private constructor(subApp: SubApp) {
        this.subApp = subApp
        // elemSize encodes rows and columns, e.g. 14 = 1 row x 4 columns
        this.itemViewType = when (subApp.getElemSize()) {
            14 -> VIEW_TYPE_LAYOUT_1X4
            12 -> VIEW_TYPE_LAYOUT_1X2
            11 -> VIEW_TYPE_LAYOUT_1X1
            24 -> VIEW_TYPE_LAYOUT_2X4
            else -> VIEW_TYPE_LAYOUT_1X1
        }
    }

    private constructor(itemViewType: Int) {
        this.itemViewType = itemViewType
    }

    private constructor(subAppCategory: SubAppCategory, itemViewType: Int) {
        this.subAppCategory = subAppCategory
        this.itemViewType = itemViewType
    }


    fun isCategoryTitle(): Boolean {
        return itemViewType == VIEW_TYPE_LAYOUT_TITLE
    }

    fun getItemViewType(): Int {
        return itemViewType
    }

    private fun setItemViewType(itemViewType: Int) {
        this.itemViewType = itemViewType
    }

    fun isEditView(): Boolean {
        return itemViewType == VIEW_TYPE_LAYOUT_EDIT
    }

    fun isWebPage(): Boolean {
        return itemViewType == VIEW_TYPE_LAYOUT_WEB_PAGE
    }

    /**
     * Returns how many grid columns the item covers. 1x2 gives 2; 1x4, 2x4, title, edit and web
     * page give 4; 1x1 and any other value give 1.
     */
    fun getSpanSize(): Int {
        when (this.itemViewType) {
            VIEW_TYPE_LAYOUT_1X2 -> return 2
            VIEW_TYPE_LAYOUT_1X4 -> return 4
            VIEW_TYPE_LAYOUT_1X1 -> return 1
            VIEW_TYPE_LAYOUT_2X4 -> return 4
            VIEW_TYPE_LAYOUT_TITLE -> return 4  //标题也占4列
            VIEW_TYPE_LAYOUT_EDIT -> return 4
            VIEW_TYPE_LAYOUT_WEB_PAGE -> return 4
            else -> return 1
        }
    }

    companion object {
        /**
         * No view type uses the value 3.
         */
        val VIEW_TYPE_LAYOUT_1X1 = 0
        val VIEW_TYPE_LAYOUT_1X2 = 1
        val VIEW_TYPE_LAYOUT_1X4 = 2
        val VIEW_TYPE_LAYOUT_2X4 = 4
        val VIEW_TYPE_LAYOUT_TITLE = 5
        val VIEW_TYPE_LAYOUT_EDIT = 6
        val VIEW_TYPE_LAYOUT_WEB_PAGE = 7

        fun convertCategory(subAppCategory: SubAppCategory): SubAppWrapper {
            return SubAppWrapper(subAppCategory, VIEW_TYPE_LAYOUT_TITLE)
        }

        /**
         * A null list yields an empty list. Otherwise there is one wrapper per sub-app, in input
         * order, each typed from its elemSize.
         */
        fun convertSubAppList(subAppList: List<SubApp>?): List<SubAppWrapper> {
            val subAppWrapperList = ArrayList<SubAppWrapper>()
            if (subAppList != null) {
                for (i in subAppList.indices) {
                    subAppWrapperList.add(SubAppWrapper(subAppList[i]))
                }
            }
            return subAppWrapperList
        }

        fun convertSubAppEdit(): SubAppWrapper {
            return SubAppWrapper(VIEW_TYPE_LAYOUT_EDIT)
        }

        /**
         * Only this factory fills webPageUrl and webPageHeight. Other wrappers keep null and 0
         * unless a caller sets them through the public setters.
         */
        fun convertWebPage(url: String, height: Int): SubAppWrapper {
            val subAppWrapper = SubAppWrapper(VIEW_TYPE_LAYOUT_WEB_PAGE)
            subAppWrapper.webPageUrl = url
            subAppWrapper.webPageHeight = height
            return subAppWrapper
        }
    }
}
