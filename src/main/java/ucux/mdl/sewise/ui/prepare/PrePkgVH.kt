/*
 * Wraps an item view as a RecyclerView holder, adding no behavior.
 */
package ucux.mdl.sewise.ui.prepare

import android.support.v7.widget.RecyclerView
import android.view.View

class PrePkgVH(view: View) : RecyclerView.ViewHolder(view)
