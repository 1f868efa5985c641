/*
 * Assistant menu screen with three entries that all send their clicks to this activity's single
 * listener. The playback entry opens the preparation package list screen.
 */
package ucux.mdl.sewise.ui.assistant

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import kotlinx.android.synthetic.main.sws_activity_assistant.*

import ucux.frame.app.TryUI
import ucux.frame.util.AppUtil
import ucux.mdl.sewise.R
import ucux.mdl.sewise.ui.prepare.SwsPreparationPkgListActivity

class SwsAssistantActivity : AppCompatActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from inflating the layout or wiring the views is printed and passed to
        // AppUtil's load-error handling instead of propagating.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.sws_activity_assistant)
            // Synthetic view properties resolve only after setContentView, so the listeners must
            // be attached after it.
            itemPlayBack.setOnClickListener(this)
            itemQuestionBank.setOnClickListener(this)
            itemSource.setOnClickListener(this)
        } catch (e : Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    override fun onClick(v: View?) {
        TryUI {
            // If v is null, v?.id is null as well, so no branch matches.
            when(v?.id) {
                R.id.itemPlayBack -> {
                    Intent(this@SwsAssistantActivity,SwsPreparationPkgListActivity::class.java).let {
                        startActivity(it)
                    }
                }
                R.id.itemQuestionBank -> {

                }
                R.id.itemSource -> {

                }
            }
        }
    }
}
