/*
 * Holds a list of selected items without duplicates and notifies its observers after changes. Each
 * notice calls setChanged first, because Observable skips notifying otherwise.
 */
package ucux.app.info.fileshare;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/** A selection without duplicates that tells its observers of every change. */
public class SelectedListObservable<T> extends Observable {

    private final List<T> mSelected = new ArrayList<>();

    public void add(T item) {
        if (!mSelected.contains(item)) {
            mSelected.add(item);
            changed();
        }
    }

    public void addAll(List<T> items) {
        for (T item : items)
            if (!mSelected.contains(item)) mSelected.add(item);
        changed();
    }

    public void remove(T item) {
        if (mSelected.remove(item)) changed();
    }

    public void remove(List<T> items) {
        mSelected.removeAll(items);
        changed();
    }

    public void replace(List<T> items) {
        mSelected.clear();
        if (items != null) mSelected.addAll(items);
        changed();
    }

    public List<T> getSelectedList() {
        // Returns the live list, so a caller that changes it directly bypasses the notifications.
        return mSelected;
    }

    public boolean contains(T item) {
        return mSelected.contains(item);
    }

    private void changed() {
        setChanged();
        notifyObservers();
    }
}
