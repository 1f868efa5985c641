// Stand-in for the maker's ms.view.TapEditText (not served): the chat input of the live screens.
package ms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TapEditText extends EditText {
    public TapEditText(Context context) {
        super(context);
    }

    public TapEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TapEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
