// Stand-in for the Kotlin Android Extensions' synthetic views of layout activity_media_player (the
// compiler plugin is not used here): each property looks its view up in the activity.
package kotlinx.android.synthetic.main.activity_media_player

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView

import ucux.live.R

val Activity.navBar: RelativeLayout
    get() = findViewById(R.id.navBar)

val Activity.navBack: TextView
    get() = findViewById(R.id.navBack)
