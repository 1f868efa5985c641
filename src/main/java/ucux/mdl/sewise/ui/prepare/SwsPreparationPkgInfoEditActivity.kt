/*
 * Edit variant: reads the package passed by newEditIntent, prefills the name and grade fields, and
 * on save writes the edited name back into the package's title and returns it.
 */
package ucux.mdl.sewise.ui.prepare

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.mdl.sewise.R
import ucux.mdl.sewise.mock.MockPreparationPkg

class SwsPreparationPkgInfoEditActivity: SwsPreparationPkgInfoBaseActivity() {
    /**
     * Assigned in initViewValues, which onCreate runs before any click can reach
     * onNavMoreClickImpl.
     */
    lateinit var mData: MockPreparationPkg;

    override fun initViewValues() {
        navTitle.text = getString(R.string.sws_nav_title_preparation_pkg_edit);
        // If parsing yields null, the !! throws inside the base onCreate's try block, which
        // reports it as a load error.
        mData = toObject(intent.getStringExtra("extra_data"), MockPreparationPkg::class.java)!!;
        (findViewById(R.id.pkgNameEdit) as EditText).setText(mData.title);
        (findViewById(R.id.gradeText) as TextView).text = 2014.toString();
    }

    /**
     * Only title changes. The subject, grade and remark arguments are ignored.
     */
    override fun onNavMoreClickImpl(name: String, subject: String, grade: String, remark: String) {
        mData.title = name;
        val it = Intent();
        it.putExtra("extra_data", toJson(mData));
        setResult(Activity.RESULT_OK, it);
        finish();
    }
}
