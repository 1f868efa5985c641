/*
 * Keeps the item texts in the fragment arguments, which newInstance fills, and keeps the tap
 * callback only in a field of the instance; onCreateDialog reads the texts back and builds an
 * AlertDialog list from them.
 */
package ucux.frame.widget

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog

/**
 * A dialog listing text actions; a tap hands the chosen text to the click action and closes it.
 */
class ListDialog : DialogFragment() {

    private var onItemClick: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no arguments or no stored array the list is empty, so nothing can be tapped.
        val items = arguments?.getStringArray(ARG_ITEMS) ?: emptyArray()
        return AlertDialog.Builder(requireContext())
                .setItems(items) { dialog, which ->
                    dialog.dismiss()
                    // which is the tapped row's index into this same array; with no callback set,
                    // a tap only closes the dialog.
                    onItemClick?.invoke(items[which])
                }
                .create()
    }

    companion object {
        private const val ARG_ITEMS = "items"

        fun newInstance(items: Array<String>, onItemClick: (String) -> Unit): ListDialog {
            val dialog = ListDialog()
            dialog.arguments = Bundle().apply { putStringArray(ARG_ITEMS, items) }
            dialog.onItemClick = onItemClick
            return dialog
        }
    }
}
