/*
 * Edits the tags of a UnionTagScene that arrives as JSON and is rebuilt by a parser stored in the
 * companion. The tags list is copied from the scene's current tags, and every add or remove
 * changes that list and rebuilds the flow layout's adapter. Save sends a copy of the list through
 * scene.saveTags; on success the emitted string comes back with RESULT_OK under "extra_data".
 * Reading or parsing the scene can fail, and that error is shown.
 */
package ucux.mdl.personal.share.tag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import ucux.app.R
import ucux.core.net.base.apiScheduler
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.lib.converter.toJson

/**
 * Edits the tags of a scene: add a tag with the field, remove one by tapping it, "保存" saves them
 * through the scene and returns RESULT_OK with the scene's answer under "extra_data".
 */
class UnionTagEditActivity : BaseActivityWithSkin() {

    private lateinit var scene: UnionTagScene
    /**
     * Working copy of the tags; every row and every save reads from it.
     */
    private val tags = ArrayList<String>()
    private lateinit var tagLayout: TagFlowLayout
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_union_tag_edit)
        applyThemeColorStatusBar()
        (findViewById(ucux.bl.R.id.navTitle) as TextView).text = "编辑标签"
        findViewById<View>(ucux.bl.R.id.navBack).setOnClickListener { finish() }
        // The nav button on the right becomes the save action.
        val save = findViewById(R.id.navMore) as TextView
        save.text = "保存"
        save.setOnClickListener { saveTags() }
        tagLayout = findViewById(R.id.tag_layout) as TagFlowLayout
        input = findViewById(R.id.et_tag) as EditText
        findViewById<View>(R.id.btn_add_tag).setOnClickListener { addTag() }
        try {
            // sceneParser is set by newIntent; if it or the extra is missing, !! throws, and the
            // catch below shows the error.
            scene = sceneParser!!(intent.getStringExtra(EXTRA_SCENE)!!)
            tags.addAll(scene.currentTags())
            renderTags()
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    private fun addTag() {
        val tag = input.text.toString().trim()
        // Empty input and a tag already present are ignored silently, with the field left as it
        // was.
        if (tag.isEmpty() || tags.contains(tag)) return
        tags.add(tag)
        input.setText("")
        renderTags()
    }

    private fun renderTags() {
        // A new adapter over the same list is set on each change, so the layout redraws every tag.
        tagLayout.adapter = object : TagAdapter<String>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view = TextView(this@UnionTagEditActivity)
                // Each tag shows as its text followed by " ×", a hint that tapping removes it.
                view.text = "$t ×"
                view.setTextColor(resources.getColor(R.color.black_text))
                view.setBackgroundResource(R.drawable.bg_conner_solid_lightgray)
                // Padding values are raw pixels, not dp.
                view.setPadding(12, 6, 12, 6)
                // Removes by value and redraws; since addTag rejects repeats, only that one tag
                // goes.
                view.setOnClickListener { tags.remove(t); renderTags() }
                return view
            }
        }
    }

    private fun saveTags() {
        // Sends a copy of tags, so edits made while the request runs do not change what is saved.
        addSubscription(scene.saveTags(ArrayList(tags)).apiScheduler().subscribe(object : ApiSubscriber<String>() {
            override fun onStart() {
                showRequestLoading("正在保存...")
            }

            // The scene's answer, possibly null, is passed back unchanged under "extra_data".
            override fun onNext(result: String?) {
                hideRequestLoading()
                toast("已保存")
                setResult(Activity.RESULT_OK, Intent().putExtra("extra_data", result))
                finish()
            }

            override fun onError(e: Throwable?) {
                showRequestError(e)
            }
        }))
    }

    companion object {
        private const val EXTRA_SCENE = "extra_scene"

        /** Turns the scene's JSON back into the scene; a function cannot travel in an Intent. */
        private var sceneParser: ((String) -> UnionTagScene)? = null

        /**
         * Stores the parser in the companion and puts the scene in the intent as JSON; only the
         * parser of the last newIntent call is kept.
         */
        fun <S : UnionTagScene> newIntent(ctx: Context, scene: S, parser: (String) -> S): Intent {
            sceneParser = parser
            return Intent(ctx, UnionTagEditActivity::class.java)
                    .putExtra(EXTRA_SCENE, scene.toJson())
        }
    }
}
