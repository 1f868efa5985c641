/*
 * Starts HomeActivity and finishes at once, so the launcher leaves no screen of its own in the
 * back stack.
 */
package ucux.app.v4.activitys.entrance

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import ucux.app.v4.activitys.home.HomeActivity

/**
 * The launcher: opens the home screen and closes.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
