package ucux.pb;

import java.util.List;

/**
 * One page of a list that the server pages by index.
 */
public class PageViewModel<T> {
    private List<T> viewModelList;

    public List<T> getViewModelList() {
        return viewModelList;
    }

    public void setViewModelList(List<T> viewModelList) {
        this.viewModelList = viewModelList;
    }
}
