/*
 * Shows the codes from the emoji_codes string array in a seven-column grid whose last cell is a
 * delete key. The adapter and the click handler share one rule: positions below the code count are
 * codes, and the one position past them is delete. Each cell draws its code through EmojiUtil, so
 * a code missing from that table shows as its bracket text.
 */
package ucux.frame.emojiutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import ucux.frame.R;

/**
 * The emoji panel: a grid of the emoji codes (shown as emoji) followed by a delete key. A tap
 * hands the code (e.g. "[微笑]") or the delete to the listener.
 */
public class EmojiView extends GridView {

    public interface OnEmojiClickListener {
        void onEmojiClick(String code);

        void onEmojiDelete();
    }

    private final String[] mCodes;
    private OnEmojiClickListener mListener;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here; the cell count and every position check depend on this array.
        mCodes = context.getResources().getStringArray(R.array.emoji_codes);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (mListener == null) return;
                // With 14 codes, positions 0..13 send a code and position 14 sends a delete.
                if (position < mCodes.length) {
                    mListener.onEmojiClick(mCodes[position]);
                } else {
                    mListener.onEmojiDelete();
                }
            }
        });
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than the codes, for the delete key.
            return mCodes.length + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no item.
            return position < mCodes.length ? mCodes[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a TextView is reused. Every property is set again below because a recycled view
            // still carries another cell's state.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(22);
            // Converts 6 dp to pixels; at density 2 this gives 12 px.
            int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            // Code cells show the converted emoji; the last cell shows a fixed glyph instead of a
            // code.
            tv.setText(position < mCodes.length
                    ? EmojiUtil.instances().transferEmoji(parent.getContext(), mCodes[position])
                    : "\u232B");
            return tv;
        }
    }
}
