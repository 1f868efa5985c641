/*
 * Shows the ways to pick files and a running count of the picked files for its host activity,
 * which must be a picking screen. While its view exists, it observes the host's selection, so the
 * count refreshes on every change. The search choice starts the search screen for a result,
 * passing the current selection and limit. The confirm button sends the selection as JSON back to
 * FileSelectWayActivity.
 */
package ucux.app.info.fileshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import ucux.app.R;
import ucux.entity.common.fileshare.GroupFile;
import ucux.lib.converter.JsonKt;

/**
 * The ways to pick files (searching the group files), the count picked so far, and "确定", which
 * hands the picked files back through FileSelectWayActivity.
 */
public class FileSelectWayFragment extends Fragment implements Observer {

    private TextView mCountText;

    public static Fragment newInstance() {
        return new FileSelectWayFragment();
    }

    /**
     * Casts the activity, so a host that is not a picking screen fails here with a
     * ClassCastException.
     */
    private ISupportFileSelect host() {
        return (ISupportFileSelect) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_select_way, container, false);
        mCountText = (TextView) view.findViewById(R.id.tv_selected_count);
        view.findViewById(R.id.tv_way_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity rather than the fragment, so the activity's
                // onActivityResult receives this request code unchanged.
                getActivity().startActivityForResult(FileSearchActivity.newSelectIntent(getActivity(),
                        host().getSelectedList(), host().getSelectMaxCount()),
                        FileSupportSelectActivity.REQUEST_CODE_FILES_SELECTED);
            }
        });
        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP closes the screens above an existing
                // FileSelectWayActivity and delivers this intent to it, instead of opening another
                // one.
                Intent back = new Intent(getActivity(), FileSelectWayActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(FileSupportSelectActivity.EXTRA_FILES_SELECTED, JsonKt.toJson(host().getSelectedList()));
                startActivity(back);
            }
        });
        // Paired with the unregister in onDestroyView, so the host stops updating the count once
        // the view is gone.
        host().registerSelectedFilesObserver(this);
        showCount();
        return view;
    }

    @Override
    public void onDestroyView() {
        host().unregisterSelectedFilesObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable o, Object arg) {
        showCount();
    }

    private void showCount() {
        List<GroupFile> selected = host().getSelectedList();
        // A null selection counts as zero.
        mCountText.setText("已选择" + (selected == null ? 0 : selected.size()) + "个文件");
    }
}
