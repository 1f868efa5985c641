// Stand-in for the kotlin-android-extensions synthetic properties of layout sws_activity_assistant (plugin removed from Kotlin).
@file:JvmName("SwsActivityAssistantKt")

package kotlinx.android.synthetic.main.sws_activity_assistant

import android.app.Activity
import android.widget.TextView
import ucux.mdl.sewise.R

val Activity.itemPlayBack: TextView get() = findViewById(R.id.itemPlayBack)

val Activity.itemQuestionBank: TextView get() = findViewById(R.id.itemQuestionBank)

val Activity.itemSource: TextView get() = findViewById(R.id.itemSource)
