package ucux.lib.util;

import android.view.View;

import easy.skin.attr.SkinAttr;

public class SkinUx {

    /**
     * Told when the skin changes; returns whether it handled the change.
     */
    public interface OnSkinChangedListener {
        boolean onSkinChanged();
    }

    /**
     * A skin attribute that only passes the change on to its listener.
     */
    public static class SkinObservable extends SkinAttr {
        private final OnSkinChangedListener listener;

        public SkinObservable(OnSkinChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void apply(View view) {
            if (listener != null) listener.onSkinChanged();
        }
    }
}
