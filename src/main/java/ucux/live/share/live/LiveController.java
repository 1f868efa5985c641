/*
 * Inflates the live-stream overlay into itself, binds its child views by id, and passes close,
 * send and orientation requests to one listener set through setOnLiveControllerListener. Chat
 * lines are appended to a string adapter that backs the message list. The bar and the input group
 * trade visibility through showInput, so after each call one is visible and the other gone. The
 * emoji panel writes into the input field through its click listener. The orientation button
 * changes the hosting activity's requested orientation before the listener hears of it.
 */
package ucux.live.share.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import ms.view.TapEditText;
import ucux.frame.emojiutil.EmojiView;
import ucux.live.R;

/**
 * The controls laid over a live stream: how many watch, close, the chat messages, a bar with the
 * chat button and the orientation button, and the chat input (with its emoji panel) that the chat
 * button opens. What the controls ask for goes to the OnLiveControllerListener.
 */
public class LiveController extends FrameLayout {

    /**
     * Every call site checks mListener for null first, so each callback is only a notification and
     * the overlay works without a listener.
     */
    public interface OnLiveControllerListener {
        void onLiveClose();

        void onSendMessage(String text);

        /**
         * orientation is the value just requested on the activity, either
         * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE.
         */
        void onScreenOrientationChanged(int orientation);
    }

    @BindView(R.id.tv_play_cnt)
    public TextView tvPlayCnt;
    @BindView(R.id.btn_close)
    public ImageButton btnClose;
    @BindView(R.id.btn_menu_switch)
    public ImageButton btnMenuSwitch;
    @BindView(R.id.btn_menu_screen)
    public ImageButton btnRightMenu;
    @BindView(R.id.grp_menu_root)
    public LinearLayout grpMenuRoot;
    @BindView(R.id.grp_menu_input)
    public RelativeLayout grpInputRoot;
    @BindView(R.id.et_menu_input)
    public TapEditText etInput;
    @BindView(R.id.v_emoji)
    public EmojiView vEmoji;
    @BindView(R.id.iv_emoji_indicator)
    public ImageView ivEmojiIndicator;
    @BindView(R.id.lv_dm)
    public ListView lvTm;

    /**
     * Null until setOnLiveControllerListener is called; until then close does nothing, and send
     * still clears and closes the input.
     */
    protected OnLiveControllerListener mListener;
    protected ArrayAdapter<String> mMessageAdapter;

    public LiveController(Context context) {
        this(context, null);
    }

    public LiveController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout; this
        // must come before ButterKnife.bind, which looks the ids up inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_live_controller, this, true);
        ButterKnife.bind(this, this);
        mMessageAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the cast holds; the colors are set
                // on every call, so recycled rows keep white text on the overlay background.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundColor(getResources().getColor(R.color.live_overlay));
                return tv;
            }
        };
        lvTm.setAdapter(mMessageAdapter);
        vEmoji.setOnEmojiClickListener(new EmojiView.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String code) {
                // The selection can be -1 when the field has no cursor, and Math.max clamps it to
                // 0, so the emoji goes at the start; a selected range, e.g. 2 to 5, is replaced by
                // the code.
                etInput.getText().replace(Math.max(0, etInput.getSelectionStart()),
                        Math.max(0, etInput.getSelectionEnd()), code);
            }

            @Override
            public void onEmojiDelete() {
                // Sends only a key-down of the delete key, so the field removes text before the
                // cursor as a backspace press would.
                etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        // The count reads "观看 0" until real data arrives.
        setPlayCount(0);
    }

    public void setOnLiveControllerListener(OnLiveControllerListener listener) {
        mListener = listener;
    }

    public void setPlayCount(long count) {
        // The label is "观看 " followed by the number, e.g. 120 gives "观看 120".
        tvPlayCnt.setText("观看 " + count);
    }

    /** A chat message, shown last in the message list. */
    public void addMessage(String userName, String text) {
        // An empty or null userName shows the text alone; otherwise ("u1", "hi") becomes "u1: hi".
        mMessageAdapter.add(TextUtils.isEmpty(userName) ? text : userName + ": " + text);
        // Scrolls to the newest line, at index count - 1.
        lvTm.setSelection(mMessageAdapter.getCount() - 1);
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick(View v) {
        if (mListener != null)
            mListener.onLiveClose();
    }

    /** Opens the chat input in place of the bar, or closes it. */
    @OnClick(R.id.btn_menu_switch)
    public void onMenuSwitchClick(View v) {
        // Any state but VISIBLE, GONE or INVISIBLE, counts as closed, so the click opens the
        // input.
        showInput(grpInputRoot.getVisibility() != View.VISIBLE);
    }

    protected void showInput(boolean show) {
        grpInputRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        grpMenuRoot.setVisibility(show ? View.GONE : View.VISIBLE);
        // Closing also hides the emoji panel, so it is not already open the next time the input
        // appears.
        if (show)
            etInput.requestFocus();
        else
            vEmoji.setVisibility(View.GONE);
    }

    /** Turns the screen between portrait and landscape. */
    @OnClick(R.id.btn_menu_screen)
    public void onScreenOrientationClick(View v) {
        // Only an Activity can change its orientation; with any other context the click is ignored
        // and the listener is not told.
        if (!(getContext() instanceof Activity))
            return;
        Activity activity = (Activity) getContext();
        // Only an exact LANDSCAPE request flips to portrait; any other requested value, such as
        // unspecified or sensor, flips to landscape.
        int orientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(orientation);
        if (mListener != null)
            mListener.onScreenOrientationChanged(orientation);
    }

    @OnClick(R.id.iv_emoji_indicator)
    public void onEmojiIndicatorClick(View v) {
        vEmoji.setVisibility(vEmoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_menu_send)
    public void onSendMenuClick(View v) {
        // Trimmed first: whitespace-only input sends nothing and leaves the input open.
        String text = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            return;
        if (mListener != null)
            mListener.onSendMessage(text);
        // Cleared and closed after sending, whether or not a listener took the text.
        etInput.setText("");
        showInput(false);
    }
}
