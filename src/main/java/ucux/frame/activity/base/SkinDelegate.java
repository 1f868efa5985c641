package ucux.frame.activity.base;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import easy.skin.SkinItem;
import easy.skin.SkinManager;
import easy.skin.attr.SkinAttr;

/**
 * Keeps a screen part's skinnable views and applies their attributes again when the skin changes.
 */
public class SkinDelegate implements SkinManager.OnSkinChangeListener {

    private final List<SkinItem> mItems = new ArrayList<>();

    public SkinDelegate() {
        SkinManager.getInstance().attach(this);
    }

    /**
     * Adds the view; call apply() on the result to paint it now.
     */
    public SkinItem addSkinView(View view, List<SkinAttr> attrs) {
        if (view == null || attrs == null || attrs.isEmpty()) return null;
        SkinItem item = new SkinItem(view, attrs);
        mItems.add(item);
        return item;
    }

    @Override
    public void onSkinChange() {
        for (SkinItem item : new ArrayList<>(mItems)) {
            item.apply();
        }
    }

    public void clear() {
        mItems.clear();
        SkinManager.getInstance().detach(this);
    }
}
