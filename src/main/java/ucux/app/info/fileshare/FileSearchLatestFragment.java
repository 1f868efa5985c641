/*
 * Shows the host's recent file-search keywords in a three-column grid, and passes a tapped keyword
 * back to the host. The list is read from the host when the views are built and again each time
 * the fragment becomes visible, so keywords added while it was hidden appear. When there are none,
 * the grid's section is hidden and an empty-record text is shown. The host must implement
 * IFragmentContainer, which onAttach checks.
 */
package ucux.app.info.fileshare;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.ArrayList;
import java.util.List;

import ms.widget.CacheViewFragment;

import ucux.app.R;

public class FileSearchLatestFragment extends CacheViewFragment {

    private RecyclerView mRecyclerSearchLatest;
    private View mLayoutSearchLatest;
    private TextView mTvEmptyRecord;
    /**
     * The host activity, set in onAttach and cleared in onDetach; every keyword read and every
     * click goes through it.
     */
    private IFragmentContainer mContainer;

    private KeywordAdapter mAdapter;

    public FileSearchLatestFragment() {
        // Required empty public constructor
    }

    public static FileSearchLatestFragment newInstance() {
        FileSearchLatestFragment fragment = new FileSearchLatestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_search_latest, container, false);
    }

    @Override
    protected void initViews(View view) {
        mRecyclerSearchLatest = view.findViewById(R.id.recycler_search_latest);
        mLayoutSearchLatest = view.findViewById(R.id.layout_search_latest);
        mTvEmptyRecord = view.findViewById(R.id.tv_empty_record);

        // Lays the keywords out three to a row.
        mRecyclerSearchLatest.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new KeywordAdapter();
        mRecyclerSearchLatest.setAdapter(mAdapter);

        displayLatestKeywords();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            displayLatestKeywords();
        }
    }

    private void displayLatestKeywords(){
        List<String> keywords = mContainer.getLatestFileSearchKeywords();
        // Null and empty both count as no history: the grid section is hidden and the empty-record
        // text is shown, and the adapter keeps whatever it held before.
        if(Util_collectionKt.isNullOrEmpty(keywords)){
            mLayoutSearchLatest.setVisibility(View.GONE);
            mTvEmptyRecord.setVisibility(View.VISIBLE);
        } else {
            mLayoutSearchLatest.setVisibility(View.VISIBLE);
            mTvEmptyRecord.setVisibility(View.GONE);
            // The section's visibility is set back on each call, because the history can go from
            // empty to filled between calls.
            mAdapter.replace(keywords);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentContainer) {
            mContainer = (IFragmentContainer) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContainer = null;
    }

    /**
     * Keeps its own list rather than the host's; replace clears it first, so a null or empty
     * argument leaves the grid empty.
     */
    class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder>{

        private List<String> mKeywords;

        public KeywordAdapter() {
            this.mKeywords = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.adapter_file_keyword, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindValue(mKeywords.get(position));
        }

        public void replace(List<String> keywords){
            mKeywords.clear();
            if(keywords != null && !keywords.isEmpty()){
                mKeywords.addAll(keywords);
            }
            // Redraws the whole grid, since the new list may differ from the old one at any
            // position.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mKeywords.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private final TextView mTvKeyword;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvKeyword = (TextView)itemView.findViewById(R.id.tv_keyword);
            }

            /**
             * Sets a new click listener on each bind, because a holder is reused for other
             * keywords and the listener must capture the keyword now shown.
             */
            public void bindValue(final String keyword){
                mTvKeyword.setText(keyword);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the keyword to the host, which decides what happens next;
                        // mContainer is read at click time, so it must still be attached.
                        mContainer.setSearchKeyword(keyword);
                    }
                });
            }
        }
    }

    /**
     * Contract the host activity must implement for this fragment.
     */
    interface IFragmentContainer{
        List<String> getLatestFileSearchKeywords();
        void setSearchKeyword(String keyword);
    }

}
