/*
 * Runs a search over shared files and keeps a list of recent keywords. The screen starts with a
 * recent-keywords fragment. setSearchKeyword is called by the search button or through the
 * fragment interfaces. It stores the keyword at the head of the recent list in preferences and
 * swaps in a results fragment, which reads the keyword and group id back through getSearchKeyword
 * and getPid. Back from the results returns to the recent keywords. In select mode the done button
 * only finishes the screen.
 */
package ucux.app.info.fileshare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ucux.app.R;
import ucux.entity.common.fileshare.GroupFile;
import ucux.lib.converter.JsonKt;

/**
 * Searches the shared files of group "extra_pid" (0: all the user's groups). Before a search it
 * lists the recent keywords; a search shows the found files. When picking files ("完成" shows),
 * finishing returns the selection.
 */
public class FileSearchActivity extends FileSupportSelectActivity
        implements FileSearchFragment.OnFragmentInteractionListener, FileSearchLatestFragment.IFragmentContainer {

    private static final String EXTRA_PID = "extra_pid";
    private static final String PREF_KEYWORDS = "latest_keywords";
    private static final int MAX_KEYWORDS = 9;

    private EditText mKeywordEdit;
    /**
     * Empty until the first search.
     */
    private String mKeyword = "";

    public static Intent newIntent(Context ctx, long pid) {
        return new Intent(ctx, FileSearchActivity.class).putExtra(EXTRA_PID, pid);
    }

    /**
     * Opens the screen for picking: the current selection travels as JSON and the limit as an int.
     * No group id is put, so getPid gives 0.
     */
    public static Intent newSelectIntent(Context ctx, List<GroupFile> selected, int maxCount) {
        return new Intent(ctx, FileSearchActivity.class)
                .putExtra(EXTRA_USE_SELECT_MODE, true)
                .putExtra(EXTRA_FILES_SELECTED, JsonKt.toJson(selected))
                .putExtra(EXTRA_MAX_SELECT_COUNT, maxCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_search);
        applyThemeColorStatusBar();
        ((TextView) findViewById(ucux.bl.R.id.navTitle)).setText("搜索文件");
        findViewById(ucux.bl.R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView done = (TextView) findViewById(R.id.navMore);
        done.setText("完成");
        done.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mKeywordEdit = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces trims to empty, and setSearchKeyword ignores it.
                setSearchKeyword(mKeywordEdit.getText().toString().trim());
            }
        });
        // After recreation the fragment manager restores the fragments with their tags, so the
        // first fragment is added only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.grp_content, FileSearchLatestFragment.newInstance(), "latest")
                    .commit();
        }
    }

    @Override
    public long getPid() {
        return getIntent().getLongExtra(EXTRA_PID, 0);
    }

    @Override
    public String getSearchKeyword() {
        return mKeyword;
    }

    @Override
    public List<String> getLatestFileSearchKeywords() {
        // A null from toObjectList gives an empty list, so callers never get null.
        List<String> list = JsonKt.toObjectList(prefs().getString(PREF_KEYWORDS, null), String.class);
        return list == null ? new ArrayList<String>() : list;
    }

    /** Searches the keyword: remembers it among the recent ones and shows the results. */
    @Override
    public void setSearchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        mKeyword = keyword;
        // The field is rewritten only when it differs, as when the keyword comes from the recent
        // list or had spaces trimmed.
        if (!keyword.equals(mKeywordEdit.getText().toString())) mKeywordEdit.setText(keyword);
        List<String> latest = new ArrayList<>(getLatestFileSearchKeywords());
        // Moves a repeated keyword to the front: with [b, a, c] and a search for a, the list
        // becomes [a, b, c].
        latest.remove(keyword);
        latest.add(0, keyword);
        while (latest.size() > MAX_KEYWORDS) latest.remove(latest.size() - 1);
        prefs().edit().putString(PREF_KEYWORDS, JsonKt.toJson(latest)).apply();

        FragmentManager fm = getSupportFragmentManager();
        Fragment latestFrag = fm.findFragmentByTag("latest");
        Fragment result = fm.findFragmentByTag("result");
        if (result == null) {
            // commitNow applies the change at once, so a search right after this one already finds
            // the results fragment by its tag.
            fm.beginTransaction().hide(latestFrag).add(R.id.grp_content, FileSearchFragment.newInstance(), "result").commitNow();
        } else {
            // The results search again when they are shown, so a visible list is hidden first.
            if (!result.isHidden()) fm.beginTransaction().hide(result).commitNow();
            fm.beginTransaction().hide(latestFrag).show(result).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment result = fm.findFragmentByTag("result");
        // Back first leaves the results for the recent keywords; only from the recent keywords
        // does it close the screen.
        if (result != null && !result.isHidden()) {
            fm.beginTransaction().hide(result).show(fm.findFragmentByTag("latest")).commitNow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Recent keywords live in their own private preferences file, so they outlast this screen and
     * the process.
     */
    private SharedPreferences prefs() {
        return getSharedPreferences("file_search", MODE_PRIVATE);
    }
}
