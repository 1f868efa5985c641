/*
 * Declares what a file-picking screen offers to the fragments, adapters and screens that share its
 * selection. That covers whether picking is on, the maximum count, changing and querying the
 * selected files, and registering observers of the selection.
 */
package ucux.app.info.fileshare;

import java.util.List;
import java.util.Observer;

import ucux.entity.common.fileshare.GroupFile;

/** A file-picking screen: whether it is picking, the limit, and the shared selection. */
public interface ISupportFileSelect {
    boolean isSelectMode();

    int getSelectMaxCount();

    void addSelectedItem(GroupFile item);

    void addSelectedList(List<GroupFile> list);

    void replaceSelectedList(List<GroupFile> list);

    List<GroupFile> getSelectedList();

    boolean containsItem(GroupFile item);

    void removeSelectedItems(List<GroupFile> list);

    void removeSelectedItem(GroupFile file);

    void registerSelectedFilesObserver(Observer observer);

    void unregisterSelectedFilesObserver(Observer observer);
}
