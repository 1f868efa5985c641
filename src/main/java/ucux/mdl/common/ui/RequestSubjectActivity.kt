/*
 * Lists the saved subjects from commonDao, lets the user add one typed in the edit field through
 * the nav button, or delete one after a confirmation on long press. reload is the single path that
 * refreshes both mSubjects and the adapter, so list positions always index mSubjects. A tap
 * returns the subject's val with RESULT_OK under EXTRA_DATA and finishes; callers read it back
 * through resolveData.
 */
package ucux.mdl.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import ucux.entity.common.StringTable
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.builder.AlertBuilder
import ucux.frame.util.AppUtil
import ucux.lib.UxException
import ucux.mdl.common.R
import ucux.mdl.common.dao.commonDao

/**
 * Picks a subject from the saved ones (commonDao's StringTable rows of Type 100). A typed name is
 * added with the nav button; a long press deletes a subject after confirming. The chosen name
 * comes back with RESULT_OK (read it with resolveData).
 */
class RequestSubjectActivity : BaseActivityWithSkin() {

    companion object {
        /**
         * The same key is written by onSubjectClick and read by resolveData.
         */
        private const val EXTRA_DATA = "extra_data"
        /**
         * The Type value given to every subject row this screen inserts.
         */
        const val SUBJECT_TYPE = 100

        fun newIntent(ctx: Context): Intent = Intent(ctx, RequestSubjectActivity::class.java)

        /** The chosen subject name; throws when the result holds none. */
        fun resolveData(data: Intent?): String =
                data?.getStringExtra(EXTRA_DATA) ?: throw UxException("未选择学科")
    }

    private lateinit var mEdit: EditText
    private lateinit var mAdapter: ArrayAdapter<String>
    private var mSubjects: List<StringTable> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception while building the screen is logged and handed to
        // AppUtil.onActivityLoadError.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_request_subject)
            applyThemeColorStatusBar()
            (findViewById(R.id.navTitle) as TextView).text = getString(R.string.mdl_nav_title_subject)
            findViewById<TextView>(R.id.navBack).setOnClickListener { finish() }
            (findViewById(R.id.navMore) as TextView).apply {
                text = getString(R.string.share_title_add)
                setOnClickListener { onAddClick() }
            }
            mEdit = findViewById(R.id.subjectEdit) as EditText
            mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf<String>())
            val listView = findViewById(R.id.subjectList) as ListView
            listView.adapter = mAdapter
            // reload fills mSubjects and the adapter from the same list in the same order, so
            // position indexes mSubjects directly.
            listView.setOnItemClickListener { _, _, position, _ -> onSubjectClick(mSubjects[position]) }
            listView.setOnItemLongClickListener { _, _, position, _ ->
                onSubjectLongClick(mSubjects[position])
                // Returning true consumes the long press, so the tap handler does not also fire.
                true
            }
            reload()
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    private fun reload() {
        // A null query result is treated as no subjects.
        mSubjects = commonDao.querySubjectList() ?: emptyList()
        mAdapter.clear()
        mAdapter.addAll(mSubjects.map { it.`val` })
        mAdapter.notifyDataSetChanged()
    }

    private fun onAddClick() {
        try {
            val name = mEdit.text.toString().trim()
            // The UxException is caught below and its message shown, so empty input adds nothing.
            if (name.isEmpty()) throw UxException("请输入学科名称")
            // Stores the name with SUBJECT_TYPE, then clears the field and reloads so the new row
            // appears.
            commonDao.insertOrReplaceSubject(StringTable(null, SUBJECT_TYPE, name))
            mEdit.setText("")
            reload()
        } catch (e: Throwable) {
            AppUtil.showExceptionMsg(this, e)
        }
    }

    private fun onSubjectClick(subject: StringTable) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DATA, subject.`val`))
        finish()
    }

    private fun onSubjectLongClick(subject: StringTable) {
        AlertBuilder.buildAlert(this, "删除学科", "确定删除“${subject.`val`}”？", Pair("删除", { dialog ->
            dialog.dismiss()
            try {
                // After deleting, reload rebuilds the list; a failure is shown as a message and
                // the list stays as it was.
                commonDao.deleteSubject(subject)
                reload()
            } catch (e: Throwable) {
                AppUtil.showExceptionMsg(this, e)
            }
        }), true)
    }
}
