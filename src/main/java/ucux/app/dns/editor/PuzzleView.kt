/*
 * Lays out one to four images in a grid whose cell sizes come from a chosen template, and in edit
 * mode lets the user delete images and reorder them by dragging. binData resets the tracked image
 * count and display type; layoutPuzzleImages then takes a PuzzleTemplate from the map built at
 * construction and installs a new SpannedGridLayoutManager before the adapter receives the list.
 * The adapter loads each image with Glide from a remote address or a local path, and opens an
 * image viewer on tap. Its TouchHelperCallback swaps two list entries when a drag ends, and image
 * count changes go to one optional listener.
 */
package ucux.app.dns.editor

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import halo.stdlib.kotlin.util.orDefault

import java.util.Collections

import ucux.app.R
import ucux.app.adapters.base.BaseRecyclerAdapter
import ucux.app.dns.editor.SpannedGridLayoutManager.GridSpanLookup
import ucux.app.dns.editor.SpannedGridLayoutManager.SpanInfo
import ucux.app.utils.PBIntentUtl
import ucux.entity.content.ImageContent
import ucux.entity.content.PuzzleContent
import ucux.frame.bean.ScanEntity
import ucux.frame.bean.ScanItem
import ucux.lib.util.SkinUtil

/**
 * isEdit is read from XML attributes once in the init block, and nothing in this class changes it
 * afterwards, so delete buttons and drag handling are fixed per view.
 */
class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    /**
     * Passed to each new SpannedGridLayoutManager and used to switch nested scrolling; a change
     * only reaches the layout when the next layout manager is built.
     */
    private var isFullExpand: Boolean = false

    /** Templates supported for each image count. */
    private lateinit var supportedTemplatesMap: MutableMap<Int, MutableList<PuzzleTemplate>>
    /**
     * -1 means no layout has been applied yet; it is never a key of the template map.
     */
    private var currentImageCount: Int = -1
    /** display type */
    private var currentDisplayType = -1
    /**
     * Invoked only when the count differs from the stored one; see setImageCount.
     */
    private var imageCountChangeListener: ((Int) -> Unit)? = null

    private val imageAdapter: PuzzleImageAdapter by lazy { PuzzleImageAdapter(context) }

    /** is Edit */
    private var isEdit = false

    fun setImageCountChangeListener(listener: (Int) -> Unit) {
        imageCountChangeListener = listener
    }

    init {
        // The typed array is recycled right after the single attribute is read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PuzzleView, defStyle, 0)
        this.isEdit = a.getBoolean(R.styleable.PuzzleView_isEdit, false)
        a.recycle()

        // Must run after isEdit is read, because init() attaches the drag helper only in edit
        // mode.
        init()
    }

    private fun init() {
        // Builds the lateinit map first, because layoutPuzzleImages reads it without checking
        // initialization.
        inflateSpanLookupMap()
        adapter = imageAdapter
        if (this.isEdit)
            ItemTouchHelper(imageAdapter.TouchHelperCallback()).attachToRecyclerView(this)
    }

    private fun inflateSpanLookupMap() {
        supportedTemplatesMap = LinkedHashMap()
        // Paired by index with the next list: one image has 1 template, two and three images have
        // 3 each, four images have 5, and display types are numbered from 1.
        val imageCountList = arrayListOf (1, 2, 3, 4)
        val displayTypeCountList = arrayListOf (1, 3, 3, 5)

        var index = 0
        for (imageCount in imageCountList) {
            val displayTypeCount = displayTypeCountList[index++]
            val puzzleSpanList = ArrayList<PuzzleTemplate>()
            for (displayType in 1..displayTypeCount) {
                puzzleSpanList.add(PuzzleTemplate(imageCount, displayType))
            }
            supportedTemplatesMap[imageCount] = puzzleSpanList
        }
    }

    /**
     * A null puzzle yields an empty list and display type 1; fullExpand defaults to true here,
     * unlike refreshImages.
     */
    fun binData(puzzle: PuzzleContent?, fullExpand: Boolean = true) {
        val images = puzzle?.images
        refreshImages(images ?: emptyList(), puzzle?.displayType.orDefault(1), fullExpand)
    }


    private fun refreshImages(imageList: List<ImageContent>, type: Int = 1, fullExpand: Boolean = false) {
        this.isFullExpand = fullExpand
        this.isNestedScrollingEnabled = !fullExpand
        // Resetting both to -1 makes the change check in layoutPuzzleImages pass, so a new layout
        // manager is built even when count and type are unchanged, picking up a changed
        // fullExpand.
        currentImageCount = -1
        currentDisplayType = -1
        // The layout manager is replaced before the adapter gets the new list.
        layoutPuzzleImages(imageList.size, type)
        imageAdapter.refreshList(imageList)
    }

    /**
     * Reads the adapter's list, so it reflects drag swaps and deletions.
     */
    val images: List<ImageContent>
        get() = imageAdapter.data

    private fun setImageCount(count: Int) {
        if (currentImageCount != count) {
            currentImageCount = count
            imageCountChangeListener?.invoke(count)
        }
    }

    /**
     * Positions at or past the current count are ignored. After removal the grid is relaid with
     * one fewer image and template 1, which exists for every count from 1 to 4; going from one
     * image to zero finds no templates, so the old layout manager stays.
     */
    internal fun removeImage(pos: Int) {
        if (pos < currentImageCount) {
            imageAdapter.remove(pos, false)
            layoutPuzzleImages(currentImageCount - 1, 1)
        }
    }

    /**
     * Keeps the current image count and switches only the template; type must lie between 1 and
     * the number of templates for that count, for example 1 to 5 for four images, or the list
     * lookup throws.
     */
    @JvmOverloads
    fun layoutPuzzleImages(type: Int) {
        layoutPuzzleImages(currentImageCount, type)
    }

    private fun layoutPuzzleImages(imageCount: Int, type: Int) {
        // Unchanged count and type return early, so repeated calls do not rebuild the layout
        // manager.
        if (currentImageCount != imageCount || currentDisplayType != type) {
            // Count and type are stored even when no template exists for the count.
            setImageCount(imageCount)
            currentDisplayType = type
            if (supportedTemplatesMap.containsKey(imageCount)) {
                // displayType is 1-based and the list 0-based: type 3 with two images reads index
                // 2.
                val spanLookup = supportedTemplatesMap[imageCount]!![currentDisplayType - 1]
                val layoutManager = SpannedGridLayoutManager(
                        spanLookup,
                        TOTAL_COLUMNS, 1f, isFullExpand)
                setLayoutManager(layoutManager)
            }
        }
    }

    /**
     * -1 until the first layout has been applied.
     */
    val displayType: Int
        get() {
            return currentDisplayType
        }

    /**
     * Null before the first layout and for counts outside 1 to 4.
     */
    val supportedTemplates: List<PuzzleTemplate>?
        get() = supportedTemplatesMap[currentImageCount]

    /**
     * Inner class so it can read isEdit and call removeImage on the enclosing view.
     */
    inner class PuzzleImageAdapter(var context: Context) : BaseRecyclerAdapter<ImageContent, PuzzleImageAdapter.Holder>() {
        var inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Fetched on first use, which is the start of the first drag.
         */
        val vib: Vibrator by lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
            val view = inflater.inflate(R.layout.adapter_dns_editor_puzzle_img, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.bindValue(position)
        }

        /**
         * The same drawable serves as placeholder and error image; DiskCacheStrategy.ALL keeps
         * both the source and the transformed image in Glide's disk cache, and dontAnimate shows
         * the result without a fade.
         */
        private fun loadImage(url: String, imageView: ImageView, ph: Drawable) {
            Glide.with(imageView.context)
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ph)
                    .error(ph)
                    .dontAnimate()
                    .into(imageView)
        }

        /**
         * Opens the viewer at defPos with deletion turned off, listing every image in adapter
         * order.
         */
        internal fun scanImages(defPos: Int, images: List<ImageContent>) {
            val scanEntity = ScanEntity()
            scanEntity.firstPosition = defPos
            scanEntity.canDel = false
            // Each image keeps its own kind, decided as in bindValue.
            scanEntity.items = images.map { image ->
                 val imgType = if (TextUtils.isEmpty(image.thumbImg ?: image.lUrl)) 1.toByte() else 0.toByte()
                 // Remote entries use the thumbnail, or the large URL, as preview and the large
                 // URL, or the thumbnail, as full image; local entries use localPath for both.
                 if (imgType.toInt() == 0) ScanItem(R.drawable.ph_square_img, image.thumbImg ?: image.lUrl, image.lUrl ?: image.thumbImg, imgType)
                 else ScanItem(R.drawable.ph_square_img, image.localPath, image.localPath, imgType)
            }
            PBIntentUtl.runImageScan(this.context, scanEntity)
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivImg: ImageView
            private val btnDel: ImageButton

            init {
                ivImg = itemView.findViewById(R.id.ivImg) as ImageView
                btnDel = itemView.findViewById(R.id.btnDel) as ImageButton
            }

            /**
             * Reads the item from the adapter's data by index, so pos must match the current list.
             */
            fun bindValue(pos: Int) {
                if (isEdit) {
                    btnDel.visibility = View.VISIBLE
                    // The listener keeps the position from bind time.
                    btnDel.setOnClickListener { removeImage(pos) }
                } else {
                    btnDel.visibility = View.INVISIBLE
                }

                // The thumbnail is preferred; the large URL is used only when it is null.
                var remoteUrl = data[pos].thumbImg
                if (remoteUrl == null) {
                    remoteUrl = data[pos].lUrl
                }
                val localUrl = data[pos].localPath
                // no remote address means the image is a local file
                val imgType = if (TextUtils.isEmpty(remoteUrl)) 1.toByte() else 0.toByte()
                if (imgType.toInt() == 0) {
                    loadImage(remoteUrl, ivImg, SkinUtil.getDrawable(context, R.drawable.ph_img_loading))
                } else {
                    loadImage(localUrl, ivImg, SkinUtil.getDrawable(context, R.drawable.ph_img_loading))
                }
                // adapterPosition is read when tapped, not when bound.
                ivImg.setOnClickListener { scanImages(adapterPosition, data) }
            }
        }

        inner class TouchHelperCallback : ItemTouchHelper.Callback() {

            private var _fromPosition = -1
            private var _toPosition = -1

            /**
             * Drag is allowed in all four directions to move across grid cells; swipe flags are 0,
             * so swiping is not enabled.
             */
            override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                val swipeFlags = 0
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
            }

            /**
             * Returning false means nothing moves while dragging; the swap happens once the item
             * is released.
             */
            override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {

            }

            /**
             * Remembers the last target the helper picked; no target stores -1.
             */
            override fun chooseDropTarget(selected: RecyclerView.ViewHolder?, dropTargets: MutableList<RecyclerView.ViewHolder>?, curX: Int, curY: Int): RecyclerView.ViewHolder? {
                val t = super.chooseDropTarget(selected, dropTargets, curX, curY)
                _toPosition = t?.adapterPosition ?: -1
                return t
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                if (viewHolder == null) { // over
                    // Both positions must be known, so a release without a drop target changes
                    // nothing.
                    if (_fromPosition != -1 && _toPosition != -1) {
                        Collections.swap(data, _fromPosition, _toPosition)
                        // Example: dragging position 0 onto 3 gives s = 0 and e = 4, refreshing 4
                        // items so every moved cell is rebound.
                        val s = Math.min(_fromPosition, _toPosition)
                        val e = Math.max(_fromPosition, _toPosition) + 1
                        notifyItemRangeChanged(s, e - s)
                        // Cleared so the next drag starts without stale positions.
                        _fromPosition = -1
                        _toPosition = -1
                    }
                } else {
                    // A drag has started: keep the original position and vibrate for 70 ms as
                    // feedback.
                    _fromPosition = viewHolder.adapterPosition
                    vib.vibrate(70)
                }
            }
        }
    }

    /**
     * Maps an adapter position to column and row spans on the 12 by 12 grid for one image count
     * and display type.
     */
    class PuzzleTemplate constructor(private val imageCount: Int, val displayType: Int) : GridSpanLookup {

        override fun getSpanInfo(position: Int): SpanInfo {
            // Any image count other than 1 to 4 throws.
            return when (imageCount) {
                1 -> spanInfoWhenOneImages
                2 -> spanInfoWhenTwoImages
                3 -> getSpanInfoWhenThreeImages(position)
                4 -> getSpanInfoWhenFourImages(position)
                else -> throw IllegalStateException("no support")
            }
        }

        private fun getSpanInfoWhenFourImages(position: Int): SpanInfo {
            return when (displayType) {
                // Type 1 gives each cell 6 by 6, a 2 by 2 grid.
                1 -> SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS / 2)
                2 -> if (position == 0)
                        // Type 2: the first image spans 12 columns by 6 rows, and the other three
                        // are 4 columns wide beneath it.
                        SpanInfo(TOTAL_COLUMNS, TOTAL_ROWS / 2)
                     else
                        SpanInfo(TOTAL_COLUMNS / 3, TOTAL_ROWS / 2)
                // Type 3: the first image fills the left half at full height; the others are 6 by
                // 4, three stacked on the right.
                3 -> if (position == 0) SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS)
                     else SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS / 3)
                // Type 4 widens positions 0 and 3 to 8 columns with 1 and 2 at 4, giving rows of 8
                // + 4 and 4 + 8; other types mirror this.
                4 -> if (position == 0 || position == 3)
                        SpanInfo(TOTAL_COLUMNS * 2 / 3, TOTAL_ROWS / 2)
                     else
                        SpanInfo(TOTAL_COLUMNS / 3, TOTAL_ROWS / 2)
                else -> if (position == 0 || position == 3)
                        SpanInfo(TOTAL_COLUMNS / 3, TOTAL_ROWS / 2)
                     else
                        SpanInfo(TOTAL_COLUMNS * 2 / 3, TOTAL_ROWS / 2)
            }
        }

        private fun getSpanInfoWhenThreeImages(position: Int): SpanInfo {
            return when (displayType) {
                // Type 1 gives three 4 by 4 cells; type 2 puts a full-width half-height cell above
                // two 6 by 6 cells; other types put a full-height half-width cell beside two 6 by
                // 6 cells.
                1 -> SpanInfo(TOTAL_COLUMNS / 3, TOTAL_ROWS / 3)
                2 -> if (position == 0) SpanInfo(TOTAL_COLUMNS, TOTAL_ROWS / 2) else SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS / 2)
                else -> if (position == 0) SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS) else SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS / 2)
            }
        }

        private val spanInfoWhenTwoImages: SpanInfo
            get() {
                return when (displayType) {
                    // Type 1 gives two 6 by 6 cells, type 2 two full-width halves, and other types
                    // two full-height halves.
                    1 -> SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS / 2)
                    2 -> SpanInfo(TOTAL_COLUMNS, TOTAL_ROWS / 2)
                    else -> SpanInfo(TOTAL_COLUMNS / 2, TOTAL_ROWS)
                }
            }

        /**
         * A single image spans the whole 12 by 12 grid.
         */
        private val spanInfoWhenOneImages: SpanInfo
            get() = SpanInfo(TOTAL_COLUMNS, TOTAL_ROWS)

        @Suppress("DEPRECATION")
        val image: Int
            get() {
                // Thumbnail drawable for this template's count and type, or -1 when no drawable
                // matches.
                if (imageCount == 1) {
                    if (displayType == 1) return R.drawable.template_1_0
                } else if (imageCount == 2) {
                    when (displayType) {
                        1 -> return R.drawable.template_2_0
                        2 -> return R.drawable.template_2_1
                        3 -> return R.drawable.template_2_2
                    }
                } else if (imageCount == 3) {
                    when (displayType) {
                        1 -> return R.drawable.template_3_0
                        2 -> return R.drawable.template_3_1
                        3 -> return R.drawable.template_3_2
                    }
                } else if (imageCount == 4) {
                    when (displayType) {
                        1 -> return R.drawable.template_4_0
                        2 -> return R.drawable.template_4_1
                        3 -> return R.drawable.template_4_2
                        4 -> return R.drawable.template_4_3
                        5 -> return R.drawable.template_4_4
                        // TODO: 导入更多模板
                    }
                }
                return -1
            }

        val imageSelected: Int
            get() {
                // The highlighted counterpart of image, using the same table and -1 fallback.
                if (imageCount == 1) {
                    if (displayType == 1) return R.drawable.template_1_0_selected
                } else if (imageCount == 2) {
                    when (displayType) {
                        1 -> return R.drawable.template_2_0_selected
                        2 -> return R.drawable.template_2_1_selected
                        3 -> return R.drawable.template_2_2_selected
                    }
                } else if (imageCount == 3) {
                    when (displayType) {
                        1 -> return R.drawable.template_3_0_selected
                        2 -> return R.drawable.template_3_1_selected
                        3 -> return R.drawable.template_3_2_selected
                    }
                } else if (imageCount == 4) {
                    when (displayType) {
                        1 -> return R.drawable.template_4_0_selected
                        2 -> return R.drawable.template_4_1_selected
                        3 -> return R.drawable.template_4_2_selected
                        4 -> return R.drawable.template_4_3_selected
                        5 -> return R.drawable.template_4_4_selected
                        // TODO: 导入更多模板
                    }
                }
                return -1
            }
    }

    companion object {
        /**
         * 12 divides by both 2 and 3, so every half, third and two-thirds span is a whole number.
         */
        private var TOTAL_COLUMNS = 12
        private var TOTAL_ROWS = 12
    }
}
