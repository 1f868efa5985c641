/*
 * Lists found files for the search screen. The owner fills the list with replaceAll and sets the
 * searched word. getView colours each match in the file name and formats the size. When the
 * context is a picking screen in select mode, getView also binds a check box to that screen's
 * shared selection.
 */
package ucux.app.info.fileshare;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ucux.app.R;
import ucux.app.info.fileshare.utils.FileShareUtil;
import ucux.entity.common.fileshare.GroupFile;

/**
 * Found files: the name with the searched word in colour, and the size. When the host screen
 * picks files, each row has a check box that adds or removes the file from its selection.
 */
public class FileSearchAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GroupFile> mFiles = new ArrayList<>();
    /**
     * Null or empty turns highlighting off.
     */
    private String mHighlightWord;

    public FileSearchAdapter(Context context) {
        mContext = context;
    }

    public void setHighlightWord(String word) {
        mHighlightWord = word;
    }

    public void replaceAll(List<GroupFile> files) {
        mFiles.clear();
        mFiles.addAll(files);
        notifyDataSetChanged();
    }

    public void clear() {
        mFiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the files' fids.
        return mFiles.get(position).getFid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is fully rebound below, including the check box.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.adapter_file_search, parent, false);
        final GroupFile file = mFiles.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(highlight(file.getName()));
        ((TextView) view.findViewById(R.id.tv_size)).setText(FileShareUtil.formatFileSize(file.getSize()));

        CheckBox check = (CheckBox) view.findViewById(R.id.cb_select);
        // The host is found through the context, so the adapter must be built with the activity as
        // context for check boxes to appear.
        final ISupportFileSelect host = mContext instanceof ISupportFileSelect ? (ISupportFileSelect) mContext : null;
        if (host != null && host.isSelectMode()) {
            check.setVisibility(View.VISIBLE);
            check.setOnClickListener(null);
            check.setChecked(host.containsItem(file));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the file in the host's selection, then shows whatever the host now
                    // holds, so the box follows the host's state rather than the tap.
                    if (host.containsItem(file)) host.removeSelectedItem(file);
                    else host.addSelectedItem(file);
                    ((CheckBox) v).setChecked(host.containsItem(file));
                }
            });
        } else {
            check.setVisibility(View.GONE);
        }
        return view;
    }

    private CharSequence highlight(String name) {
        if (name == null) return "";
        if (TextUtils.isEmpty(mHighlightWord)) return name;
        SpannableString text = new SpannableString(name);
        int color = mContext.getResources().getColor(R.color.skin_primary_text);
        // Matching ignores case: the word "rep" in "Report_rep.doc" colours both "Rep" and "rep".
        String lower = name.toLowerCase(), word = mHighlightWord.toLowerCase();
        // Each search resumes after the last match, so matches never overlap: "aa" in "aaa"
        // colours only the first two letters.
        for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + word.length()))
            text.setSpan(new ForegroundColorSpan(color), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
