/*
 * Screen shared by the create and edit flows for entering a preparation package's name, subject,
 * grade and remark. onCreate inflates the layout, wires click listeners in initViews and then lets
 * the subclass fill initial values in initViewValues. Tapping the save button runs onNavMoreClick,
 * which checks the required fields and passes the four strings to the subclass's
 * onNavMoreClickImpl. The subject is picked in RequestSubjectActivity and written back into
 * subjectText in onActivityResult. The companion builds the launch intents and reads the
 * "extra_data" JSON that both subclasses return.
 */
package ucux.mdl.sewise.ui.prepare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.util.AppUtil
import ucux.lib.UxException
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.mdl.common.ui.RequestSubjectActivity
import ucux.mdl.sewise.R
import ucux.mdl.sewise.mock.MockPreparationPkg

/**
 * 设置备课包基本信息一般二级页面
 */
abstract class SwsPreparationPkgInfoBaseActivity : BaseActivityWithSkin(), View.OnClickListener {

    /**
     * Assigned in initViews, so subclasses may only use it from initViewValues onward.
     */
    protected lateinit var navTitle: TextView;

    companion object {

        /**
         * Matched in onActivityResult to recognise the subject picker's reply.
         */
        const val _REQUEST_CODE_SUBJECT = 1;

        fun newCreateIntent(ctx: Context): Intent {
            return Intent(ctx, SwsPreparationPkgInfoCreateActivity::class.java);
        }

        /**
         * The package travels as JSON under "extra_data", the same key the edit screen reads and
         * resolveData parses.
         */
        fun newEditIntent(ctx: Context, data: MockPreparationPkg): Intent {
            val it = Intent(ctx, SwsPreparationPkgInfoEditActivity::class.java);
            it.putExtra("extra_data", toJson(data));
            return it;
        }

        /**
         * The two !! operators throw NullPointerException when the extra is absent or toObject
         * returns null.
         */
        fun resolveData(data: Intent): MockPreparationPkg {
            val str = data.getStringExtra("extra_data")!!;
            return toObject(str, MockPreparationPkg::class.java)!!;
        }
    }

    protected fun initViews() {
        navTitle = findViewById(R.id.navTitle) as TextView;
        findViewById<View>(R.id.navBack).setOnClickListener(this);
        (findViewById(R.id.navMore) as TextView).apply {
            text = getString(R.string.share_title_save);
            // The qualified this is needed because inside apply, this is the TextView.
            setOnClickListener(this@SwsPreparationPkgInfoBaseActivity);
        }

        findViewById<View>(R.id.subjectLayout).setOnClickListener(this);
        findViewById<View>(R.id.gradeLayout).setOnClickListener(this);
    }

    abstract fun initViewValues();

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any failure during layout or setup goes to AppUtil.onActivityLoadError instead of
        // crashing the activity.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.sws_activity_preparation_pkg_info);
            applyThemeColorStatusBar();
            initViews();
            // Must follow initViews because subclasses write to the lateinit navTitle here.
            initViewValues();
        } catch(ex: Exception) {
            ex.printStackTrace();
            AppUtil.onActivityLoadError(this, ex);
        }
    }

    override fun onClick(v: View?) {
        try {
            // Exceptions from any branch are caught below, so UxException validation messages
            // reach the user through showExceptionMsg.
            when (v?.id) {
                R.id.navBack -> finish();
                R.id.navMore -> onNavMoreClick();
                R.id.subjectLayout -> startActivityForResult(RequestSubjectActivity.newIntent(this), _REQUEST_CODE_SUBJECT);
                R.id.gradeLayout -> {
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace();
            AppUtil.showExceptionMsg(this, ex);
        }
    }

    /**
     * Fields are checked in the order name, subject, grade, and the first empty one throws. Only
     * zero-length text is rejected, so whitespace passes. Remark may be empty.
     */
    protected open fun onNavMoreClick(){
        val name = (findViewById(R.id.pkgNameEdit) as EditText).text.toString();
        if(name.isEmpty()) throw UxException("请输入${getString(R.string.sws_pkg_name)}");

        val subject = (findViewById(R.id.subjectText) as TextView).text.toString();
        if(subject.isEmpty()) throw UxException("请选择${getString(R.string.sws_subject_name)}");

        val grade = (findViewById(R.id.gradeText) as TextView).text.toString();
        if(grade.isEmpty()) throw UxException("请选择${getString(R.string.sws_grade_name)}");

        val remark = (findViewById(R.id.remarkEdit) as EditText).text.toString();

        onNavMoreClickImpl(name,subject,grade,remark);
    }

    protected abstract fun onNavMoreClickImpl(name: String,subject: String,grade: String,remark: String);

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, leaving the previous subject text in place.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if(requestCode == _REQUEST_CODE_SUBJECT){
                    val subject = RequestSubjectActivity.resolveData(data);
                    val subjectTxt = findViewById(R.id.subjectText) as TextView;
                    subjectTxt.text = subject;
                }
            } catch(ex: Throwable) {
                ex.printStackTrace();
                AppUtil.showExceptionMsg(this, ex);
            }
        }
    }
}
