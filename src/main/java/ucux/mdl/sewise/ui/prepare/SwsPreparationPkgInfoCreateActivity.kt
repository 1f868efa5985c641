/*
 * Create variant: sets the create title and a preset grade text, and on save returns a newly built
 * MockPreparationPkg as JSON with RESULT_OK.
 */
package ucux.mdl.sewise.ui.prepare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import ucux.frame.app.toast
import ucux.lib.converter.toJson
import ucux.mdl.sewise.R
import ucux.mdl.sewise.mock.MockPreparationPkg

class SwsPreparationPkgInfoCreateActivity: SwsPreparationPkgInfoBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initViewValues() {
        navTitle.text = getString(R.string.sws_nav_title_preparation_pkg_create);
        (findViewById(R.id.gradeText) as TextView).text = "2402";
    }

    override fun onNavMoreClickImpl(name: String, subject: String, grade: String, remark: String) {
        toast(this, "新建备课包");
        // Only the entered name goes into the package. The other constructor arguments are fixed,
        // and subject, grade and remark are not used.
        val data = MockPreparationPkg(9,name,"sdfsdf",5);
        val it = Intent();
        it.putExtra("extra_data", toJson(data));
        // The caller reads the package from "extra_data", for example through resolveData.
        setResult(Activity.RESULT_OK, it);
        finish();
    }
}
