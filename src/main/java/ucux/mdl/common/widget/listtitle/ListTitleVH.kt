/*
 * Holds the child views of a list title row and fills them either through decorator calls or from
 * data objects. Both constructors look up the same five child views by id, from a given view or
 * from one built by createListTitleView. decorate and bindData cover the image, heading and
 * description. decorate2 and bindData2 call those first and then set the arrow and right-side
 * text. The click setters return the holder so calls can be chained.
 */
package ucux.mdl.common.widget.listtitle

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.mdl.common.R

class ListTitleVH : RecyclerView.ViewHolder {

    var imageView : ImageView
        private set
    var arrowView : View
        private set
    var rightDescText : TextView
        private set
    var headingText : TextView
        private set
    var descText : TextView
        private set

    /**
     * The given view must contain all five ids that are looked up here.
     */
    constructor(view: View) : super(view) {
        imageView = itemView.findViewById(R.id.imageView)
        arrowView = itemView.findViewById(R.id.rightArrowView)
        rightDescText = itemView.findViewById(R.id.rightDescText)
        headingText = itemView.findViewById(R.id.headingText)
        descText = itemView.findViewById(R.id.descText)
    }

    constructor(ctx: Context, parent: ViewGroup? = null) : super(createListTitleView(ctx, parent)) {
        imageView = itemView.findViewById(R.id.imageView)
        arrowView = itemView.findViewById(R.id.rightArrowView)
        rightDescText = itemView.findViewById(R.id.rightDescText)
        headingText = itemView.findViewById(R.id.headingText)
        descText = itemView.findViewById(R.id.descText)
    }

    fun setOnClickListener(onClick: View.OnClickListener?): ListTitleVH {
        itemView.setOnClickListener(onClick)
        return this@ListTitleVH
    }

    /**
     * Wraps the Kotlin lambda in a listener that passes the clicked view through.
     */
    fun setOnClickListener(onClick: ((v:View)->Unit)): ListTitleVH {
        itemView.setOnClickListener({ onClick(it) })
        return this@ListTitleVH
    }

    fun setOnLongClickListener(onLongClick: View.OnLongClickListener): ListTitleVH {
        itemView.setOnLongClickListener(onLongClick)
        return this@ListTitleVH
    }

    fun setOnLongClickListener(onLongClick: ((v:View)->Boolean)): ListTitleVH {
        itemView.setOnLongClickListener({ onLongClick(it) })
        return this@ListTitleVH
    }

    /**
     * Sets only the three base views. The arrow and right text keep whatever state they already
     * had, so use decorate2 to style the whole row.
     */
    fun decorate(decoration: ListTitleBaseDecoration){
        decoration.decorateListTitleImage(imageView)
        decoration.decorateListTitleHeading(headingText)
        decoration.decorateListTitleDesc(descText)
    }

    fun decorate2(decoration: ListTitleDecoration){
        decorate(decoration)
        decoration.decorateListTitleArrowVisibility(arrowView)
        decoration.decorateListTitleRightDesc(rightDescText)
    }

    fun bindData(data: ListTitleBaseData){
        imageView.loadImageUrl(data.listTitleImageUrl, data.listTitleDefaultImage)
        headingText.setText(data.listTitleHeading)
        val desc = data.listTitleDesc
        // A null or empty description sets the view to GONE, which removes its space. Otherwise it
        // is made VISIBLE again, which undoes an earlier GONE when the holder is reused for
        // another item.
        if(desc.isNullOrEmpty()) descText.visibility = View.GONE
        else{
            descText.visibility = View.VISIBLE
            descText.setText(desc)
        }
    }

    fun bindData2(data: ListTitleData){
        bindData(data)
        // The value is assigned as is, so the data must supply one of the View visibility
        // constants, such as View.GONE.
        arrowView.visibility = data.listTitleArrowVisibility
        rightDescText.setText(data.listTitleRightDesc)
    }
}
