// Stand-in for the maker's easy.skin library (not served): a view with its skinnable attributes.
package easy.skin;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import easy.skin.attr.SkinAttr;

public class SkinItem {
    public final View view;
    public final List<SkinAttr> attrs;

    public SkinItem(View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = new ArrayList<>(attrs);
    }

    public void apply() {
        for (SkinAttr attr : attrs) {
            attr.apply(view);
        }
    }
}
