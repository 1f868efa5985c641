// Stand-in for the maker's easy.skin library (not served): one skinnable attribute of a view,
// applied to the view again whenever the skin changes.
package easy.skin.attr;

import android.view.View;

public abstract class SkinAttr {
    public abstract void apply(View view);
}
