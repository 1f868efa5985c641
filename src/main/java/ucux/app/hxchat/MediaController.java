package ucux.app.hxchat;

import android.content.Context;

/** The play / pause / seek bar shown over a playing video. */
public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }
}
