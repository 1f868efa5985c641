/*
 * Shows the results of a file search for the keyword supplied by the host activity, and lets the
 * user open a result on the download screen. When its views are built, and each time it is shown
 * again, it reads the host's keyword and runs a new search only if that keyword differs from the
 * last one searched. A new search cancels any pending one. Results come back on the main thread
 * and replace the adapter's contents, with the keyword set as the highlight word. When the context
 * supports file selection, the fragment observes its selected-files set and redraws the list on
 * each change, and a download that returns RESULT_OK records the returned file in the local cache.
 */
package ucux.app.info.fileshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.Observable;
import java.util.Observer;

import ms.widget.CacheViewFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.app.R;
import ucux.core.util.ExceptionUtil;
import ucux.entity.common.fileshare.FileEntity;
import ucux.entity.common.fileshare.GroupFile;
import ucux.frame.api.PublicApi;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.frame.util.AppUtil;
import ucux.frame.util.DialogUtil;
import ucux.pb.PageViewModel;

public class FileSearchFragment extends CacheViewFragment implements Observer {

    private SweetAlertDialog mLoadingDialog;
    private OnFragmentInteractionListener mListener;

    private FileSearchAdapter mAdapter;
    private String mSearchKeyword;
    /**
     * The pending search request, kept so that a newer search or onDestroy can unsubscribe it.
     */
    private Subscription mGetSearchFileTask;

    /**
     * Request code that onActivityResult checks to pick out results from the download screen.
     */
    private final static int REQUEST_CODE_FILE_DOWNLOAD = 10;

    public FileSearchFragment() {
        // Required empty public constructor
    }

    public static FileSearchFragment newInstance() {
        FileSearchFragment fragment = new FileSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the host's selected-files set, which onDestroy undoes; it relies on
        // getContext, which is already set because onAttach runs before onCreate.
        addSelectedFilesObserver();
    }

    private void addSelectedFilesObserver(){
        if(getContext() instanceof ISupportFileSelect){
            ((ISupportFileSelect)getContext()).registerSelectedFilesObserver(this);
        }
    }

    private void removeSelectedFilesObserver(){
        if(getContext() instanceof ISupportFileSelect){
            ((ISupportFileSelect)getContext()).unregisterSelectedFilesObserver(this);
        }
    }

    /**
     * Called by the selected-files observable whenever the selection changes; it redraws rows so
     * they show the new selection, and it does nothing before initViews has built the adapter.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delegates to the host, so calling it after onDetach has cleared mListener throws
     * NullPointerException.
     */
    private long getPid(){
        return mListener.getPid();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_search, container, false);
    }

    @Override
    protected void initViews(View view) {
        ListView lvFileList = view.findViewById(R.id.lv_file_list);
        lvFileList.setEmptyView(view.findViewById(R.id.tv_empty_view));
        mAdapter = new FileSearchAdapter(getContext());
        lvFileList.setAdapter(mAdapter);
        lvFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupFile file = (GroupFile) mAdapter.getItem(position);
                // A row with no remote URL cannot be downloaded, so an error is shown instead of
                // opening the download screen.
                if(TextUtils.isEmpty(file.getRemoteUrl())) {
                    showError(getString(R.string.file_not_exist));
                } else {
                    startActivityForResult(FileDownloadActivity.Companion.newIntent(getActivity(), file), REQUEST_CODE_FILE_DOWNLOAD);
                }
            }
        });

        trySearchFile();
    }

    private void trySearchFile(){
        // mSearchKeyword starts null, so the first call always searches; after searching "report",
        // showing the fragment again with "report" still set sends no second request. A null
        // keyword from the host would throw here.
        if (!mListener.getSearchKeyword().equals(mSearchKeyword)) {
            mSearchKeyword = mListener.getSearchKeyword();
            searchFile(mSearchKeyword);
        }
    }

    private void showLoading(String msg) {
        // Closes any dialog still open before showing a new one, so back-to-back searches do not
        // stack dialogs.
        DialogUtil.hideDialog(mLoadingDialog);
        mLoadingDialog = AppUtil.showLoading(getContext(), msg);
    }

    private void hideLoading() {
        DialogUtil.hideDialog(mLoadingDialog);
    }

    private void showError(String error) {
        AppUtil.showExceptionMsg(getContext(), error);
    }

    private boolean isSelectMode(){
        return getActivity() instanceof  ISupportFileSelect
                && ((ISupportFileSelect)getActivity()).isSelectMode();
    }

    private void searchFile(final String keyword){
        showLoading("正在搜索...");
        // Cancels the earlier request so that its late result cannot overwrite the results for
        // this keyword.
        if(mGetSearchFileTask != null && !mGetSearchFileTask.isUnsubscribed()){
            mGetSearchFileTask.unsubscribe();
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // dialog and adapter can be touched.
        mGetSearchFileTask = PublicApi.getSearchFileAsync(getPid(), keyword, isSelectMode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PageViewModel<GroupFile>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showError(ExceptionUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(PageViewModel<GroupFile> pageViewModel) {
                        super.onNext(pageViewModel);
                        hideLoading();
                        // A null or empty list clears the adapter, so results from an earlier
                        // keyword do not stay on screen; the highlight word changes only when
                        // there are results to show.
                        if(!Util_collectionKt.isNullOrEmpty(pageViewModel.getViewModelList())){
                            mAdapter.setHighlightWord(keyword);
                            mAdapter.replaceAll(pageViewModel.getViewModelList());
                        }else{
                            mAdapter.clear();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checks the keyword again each time the fragment becomes visible, so a keyword changed
        // while it was hidden starts a new search.
        if(!hidden){
            trySearchFile();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must supply the pid and the keyword, so attaching to any other context fails at
        // once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending search, so its callbacks do not reach the dialog and adapter after
        // destroy, and closes its loading dialog.
        if(mGetSearchFileTask != null && !mGetSearchFileTask.isUnsubscribed()){
            mGetSearchFileTask.unsubscribe();
            mGetSearchFileTask = null;
            hideLoading();
        }
        removeSelectedFilesObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK from the download screen must carry an
        // intent with the file in "extra_data".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILE_DOWNLOAD) {
            FileEntity downFile = data.getParcelableExtra("extra_data");
            CacheFileLocal.instance().add(downFile);
        }
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    interface OnFragmentInteractionListener {
        long getPid();
        String getSearchKeyword();
    }

}
