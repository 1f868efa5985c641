/*
 * Edits a list of free-text labels that arrive as a String[] under "extra_data". mLabels is both
 * the working list and the adapter's backing list, so each edit is followed by
 * notifyDataSetChanged. Tapping a row removes it, the add button appends the trimmed field text,
 * OK returns the current labels as a String[] with RESULT_OK, and back finishes without a result.
 */
package ucux.mdl.personal.share.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;

/**
 * Edits a list of free labels: add one (no blanks, no repeats), tap one to remove it. OK returns
 * them as a String[] under "extra_data".
 */
public class TagEditActivity extends BaseActivityWithSkin {

    /**
     * Starting labels go under "extra_data", the same key the result uses.
     */
    public static Intent newIntent(Context context, String[] labels) {
        Intent it = new Intent(context, TagEditActivity.class);
        it.putExtra("extra_data", labels);
        return it;
    }

    /**
     * Passed to the ArrayAdapter constructor, which keeps this list itself, so changes here show
     * after notifyDataSetChanged.
     */
    final List<String> mLabels = new ArrayList<>();
    ArrayAdapter<String> mAdapter;
    EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tag_edit);
            applyThemeColorStatusBar();
            ((TextView) findViewById(R.id.navTitle)).setText("编辑标签");
            ((TextView) findViewById(R.id.navMore)).setText(R.string.ok);
            // A missing array starts the list empty; repeats in the incoming array are kept, since
            // only onAddClick checks for them.
            String[] labels = getIntent().getStringArrayExtra("extra_data");
            if (labels != null)
                mLabels.addAll(Arrays.asList(labels));
            etName = (EditText) findViewById(R.id.et_name);
            ListView listView = (ListView) findViewById(R.id.lv);
            mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLabels);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter shows mLabels directly, so position is the index of the tapped
                    // label.
                    mLabels.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
            findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
            findViewById(R.id.navMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    // Copies the labels into a String[] of exactly their size.
                    it.putExtra("extra_data", mLabels.toArray(new String[mLabels.size()]));
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            });
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    /**
     * Applies the status bar color again so it follows the new skin.
     */
    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    void onAddClick() {
        String label = etName.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and adds nothing.
        if (TextUtils.isEmpty(label)) {
            AppUtil.showToast(this, "请输入标签.");
            return;
        }
        // The duplicate check is an exact, case-sensitive match, so "Math" and "math" can both be
        // added.
        if (mLabels.contains(label)) {
            AppUtil.showToast(this, "标签已存在.");
            return;
        }
        mLabels.add(label);
        mAdapter.notifyDataSetChanged();
        etName.setText("");
    }
}
