/*
 * Base activity that keeps one observable set of selected files for the fragments it hosts, and
 * carries that selection between screens as JSON. Select mode, the maximum count and the starting
 * selection come from the launch intent, and the same three values are written to the saved state
 * and read back from it. Fragments register as observers of the set. In select mode, finish
 * returns the current selection with RESULT_CODE_FILES_SELECTED, and a child screen started with
 * REQUEST_CODE_FILES_SELECTED that returns that code replaces the whole selection.
 */
package ucux.app.info.fileshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.List;
import java.util.Observer;

import ucux.app.R;
import ucux.entity.common.fileshare.GroupFile;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.lib.converter.JsonKt;

public class FileSupportSelectActivity extends BaseActivityWithSkin implements ISupportFileSelect{

    protected final static String EXTRA_USE_SELECT_MODE = "extra_use_select_mode";
    protected final static String EXTRA_FILES_SELECTED = "extra_files_selected";
    protected final static String EXTRA_MAX_SELECT_COUNT = "extra_max_select_count";

    /**
     * Request code a subclass uses to start a child select screen; onActivityResult replaces the
     * selection only when both this code and the result code match.
     */
    protected final static int REQUEST_CODE_FILES_SELECTED = 1000;
    /**
     * A custom result code rather than RESULT_OK, which finish sets whenever a select-mode screen
     * returns its files.
     */
    protected final static int RESULT_CODE_FILES_SELECTED = 2000;

    /**
     * Null outside select mode and after onDestroy; every accessor checks it before use.
     */
    private SelectedListObservable<GroupFile> mSelectedFilesObservable;
    private int mSelectMaxCount;
    private boolean isSelectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Select mode and the initial selection come from the launch intent; a recreated screen
        // takes its selection from the saved state instead. Outside select mode the observable
        // stays null, so the selection methods do nothing or return null or false.
        isSelectMode = getIntent().getBooleanExtra(EXTRA_USE_SELECT_MODE, false);
        if(isSelectMode){
            mSelectedFilesObservable = new SelectedListObservable<>();
            // A missing extra means no cap, as with the two-argument newIntent of
            // FileSelectWayActivity.
            mSelectMaxCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, Integer.MAX_VALUE);
            String filesStr = getIntent().getStringExtra(EXTRA_FILES_SELECTED);
            if(savedInstanceState == null && !TextUtils.isEmpty(filesStr)){
                List<GroupFile> groupFiles
                        = JsonKt.toObjectList(filesStr, GroupFile.class);
                if(!Util_collectionKt.isNullOrEmpty(groupFiles)){
                    mSelectedFilesObservable.addAll(groupFiles);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(isSelectMode){
            outState.putBoolean(EXTRA_USE_SELECT_MODE, true);
            outState.putInt(EXTRA_MAX_SELECT_COUNT, mSelectMaxCount);
            outState.putString(EXTRA_FILES_SELECTED, JsonKt.toJson(mSelectedFilesObservable.getSelectedList()));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            // Runs after onCreate has built the observable from the intent flag, so the saved list
            // is added to that same set.
            isSelectMode = savedInstanceState.getBoolean(EXTRA_USE_SELECT_MODE, false);
            if(isSelectMode){
                mSelectMaxCount = savedInstanceState.getInt(EXTRA_MAX_SELECT_COUNT, Integer.MAX_VALUE);
                List<GroupFile> groupFiles
                        = JsonKt.toObjectList(savedInstanceState.getString(EXTRA_FILES_SELECTED), GroupFile.class);
                if(!Util_collectionKt.isNullOrEmpty(groupFiles)){
                    // onCreate skipped the intent's list because the saved state was non-null, so
                    // the selection is added only once, from the saved copy.
                    mSelectedFilesObservable.addAll(groupFiles);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectedFilesObservable = null;
    }

    @Override
    public boolean isSelectMode() {
        return isSelectMode;
    }

    @Override
    public int getSelectMaxCount() {
        return mSelectMaxCount;
    }

    @Override
    public void addSelectedItem(GroupFile item){
        if(mSelectedFilesObservable != null){
            mSelectedFilesObservable.add(item);
            // Adds first and then checks the size. With a cap of 3 and 3 files already selected, a
            // fourth file makes the size 4, which is more than 3, so it is removed again and a
            // toast shows the cap.
            if(mSelectedFilesObservable.getSelectedList().size() > getSelectMaxCount()){
                // 超出限定数量,移除并提示
                mSelectedFilesObservable.remove(item);
                final String alert = String.format(getString(R.string.file_select_max_count),
                        getSelectMaxCount());
                Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void addSelectedList(List<GroupFile> list){
        if(mSelectedFilesObservable != null){
            // Bulk adds skip the cap check that addSelectedItem applies.
            mSelectedFilesObservable.addAll(list);
        }
    }

    @Override
    public void replaceSelectedList(List<GroupFile> list){
        if(mSelectedFilesObservable != null){
            mSelectedFilesObservable.replace(list);
        }
    }

    @Override
    public List<GroupFile> getSelectedList() {
        if(mSelectedFilesObservable != null){
            return mSelectedFilesObservable.getSelectedList();
        }
        // Null here means not in select mode, or the activity has been destroyed, not an empty
        // selection.
        return null;
    }

    @Override
    public boolean containsItem(GroupFile item) {
        if(mSelectedFilesObservable != null){
            return mSelectedFilesObservable.contains(item);
        }
        return false;
    }

    @Override
    public void removeSelectedItems(List<GroupFile> list){
        if(mSelectedFilesObservable != null){
            mSelectedFilesObservable.remove(list);
        }
    }

    @Override
    public void removeSelectedItem(GroupFile file) {
        if(mSelectedFilesObservable != null) {
            mSelectedFilesObservable.remove(file);
        }
    }

    @Override
    public void registerSelectedFilesObserver(Observer observer){
        if(mSelectedFilesObservable != null){
            mSelectedFilesObservable.addObserver(observer);
        }
    }

    @Override
    public void unregisterSelectedFilesObserver(Observer observer){
        if(mSelectedFilesObservable != null){
            mSelectedFilesObservable.deleteObserver(observer);
        }
    }

    /**
     * Subclasses return false to stop finish from setting the selection as the result.
     */
    protected boolean carryBackSelectedFiles(){
        return true;
    }

    @Override
    public void finish() {
        // The selection is attached in finish so that every route that closes the screen through
        // finish returns it, including back navigation.
        if(isSelectMode() && carryBackSelectedFiles()){
            Intent result = new Intent();
            result.putExtra(EXTRA_FILES_SELECTED, JsonKt.toJson(getSelectedList()));
            setResult(RESULT_CODE_FILES_SELECTED, result);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(isSelectMode() && resultCode == RESULT_CODE_FILES_SELECTED
                && requestCode == REQUEST_CODE_FILES_SELECTED){
            // data is read without a null check; the matching result code means it came from a
            // finish that attached an intent.
            final String selectedFilesJson = data.getStringExtra(EXTRA_FILES_SELECTED);
            List<GroupFile> groupFiles = JsonKt.toObjectList(selectedFilesJson, GroupFile.class);
            replaceSelectedList(groupFiles);
        }
    }
}
