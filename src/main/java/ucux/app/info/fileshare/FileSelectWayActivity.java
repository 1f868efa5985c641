/*
 * Screen for choosing how to pick files, always started in select mode with the current selection
 * passed as JSON. It hosts a single FileSelectWayFragment and adds it only when the container is
 * empty, so a recreated activity keeps the restored fragment. When a new intent carrying a
 * selection arrives, it returns that JSON with RESULT_OK and closes. It turns off the base class's
 * practice of returning the selection on finish.
 */
package ucux.app.info.fileshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ucux.app.R;
import ucux.entity.common.fileshare.GroupFile;
import ucux.lib.converter.JsonKt;

public class FileSelectWayActivity extends FileSupportSelectActivity {

    /**
     * maxCount caps the size of the selection; the overload without it leaves the base class to
     * use Integer.MAX_VALUE, meaning no cap.
     */
    public static Intent newIntent(Context context,
                                            List<GroupFile> selectedFiles,
                                            int maxCount){
        Intent intent = new Intent(context, FileSelectWayActivity.class);
        intent.putExtra(EXTRA_FILES_SELECTED, JsonKt.toJson(selectedFiles));
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxCount);
        intent.putExtra(EXTRA_USE_SELECT_MODE, true);
        return intent;
    }

    public static Intent newIntent(Context context,
                                            List<GroupFile> selectedFiles){
        Intent intent = new Intent(context, FileSelectWayActivity.class);
        intent.putExtra(EXTRA_FILES_SELECTED, JsonKt.toJson(selectedFiles));
        intent.putExtra(EXTRA_USE_SELECT_MODE, true);
        return intent;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        applyThemeColorStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_to_fragment);
        applyThemeColorStatusBar();
        FragmentManager fm = getSupportFragmentManager();
        Fragment contentFrag = fm.findFragmentById(R.id.grp_content);
        // Null on first creation; after recreation the framework restores the fragment itself, and
        // adding another here would put two in the container.
        if (contentFrag == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.grp_content, FileSelectWayFragment.newInstance());
            ft.commit();
        }
        initView();
    }

    private void initView() {
        TextView tvNavTitle = (TextView)findViewById(ucux.bl.R.id.navTitle);
        if (tvNavTitle != null) {
            tvNavTitle.setText(getString(R.string.file_nav_title_choice_way));
        }
        View back = findViewById(ucux.bl.R.id.navBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying a selection ends this screen and returns the JSON string unchanged,
        // under "extra_result_data" and RESULT_OK rather than the base class's extra key and
        // result code.
        if(isSelectMode() && intent != null && intent.hasExtra(EXTRA_FILES_SELECTED)){
            final Intent result = new Intent();
            result.putExtra("extra_result_data", intent.getStringExtra(EXTRA_FILES_SELECTED));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected boolean carryBackSelectedFiles() {
        return false;
    }
}
