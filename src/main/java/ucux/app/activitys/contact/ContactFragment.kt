package ucux.app.activitys.contact

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ucux.app.R

/**
 * The contact book tab: its title over an empty page (its module is not part of this build).
 */
class ContactFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_plain, container, false)
        view.findViewById<TextView>(R.id.navTitle).setText(R.string.home_tab_contact_title)
        view.findViewById<View>(R.id.navBack).visibility = View.INVISIBLE
        return view
    }
}
