package ucux.app.v4.activitys.home.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ucux.app.R

/**
 * The message tab (and the message page of the home tab): its title over an empty page (its module is not part of this build).
 */
class MsgFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_plain, container, false)
        view.findViewById<TextView>(R.id.navTitle).setText(R.string.home_tab_msg_title)
        view.findViewById<View>(R.id.navBack).visibility = View.INVISIBLE
        return view
    }
}
