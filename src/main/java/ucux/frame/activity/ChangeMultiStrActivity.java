/*
 * Edits one caller-supplied text and hands it back: newIntent packs title, starting text and limit
 * as extras, onCreate reads them and wires the nav bar and input, and the done button returns
 * whatever the input holds when tapped. The counter label stays in step with the input through
 * updateCount, which runs after every edit and once more after the starting text is placed.
 */
package ucux.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ucux.frame.R;
import ucux.frame.activity.base.BaseActivityWithSkin;

/**
 * Edits a multi-line text of at most a given length; "完成" returns RESULT_OK with the text under
 * "extra_string".
 */
public class ChangeMultiStrActivity extends BaseActivityWithSkin {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_MAX_LENGTH = "extra_max_length";

    private EditText mInput;
    private TextView mCount;
    private int mMaxLength;

    public static Intent newIntent(Context ctx, String title, String text, int maxLength) {
        Intent intent = new Intent(ctx, ChangeMultiStrActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STRING, text);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_multi_str);
        applyThemeColorStatusBar();
        // A missing or non-positive limit leaves the input unlimited and the counter showing a
        // bare length.
        mMaxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, 0);
        ((TextView) findViewById(R.id.navTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no text.
                finish();
            }
        });
        TextView done = (TextView) findViewById(R.id.navMore);
        done.setText("完成");
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_STRING, mInput.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mInput = (EditText) findViewById(R.id.multi_str_input);
        mCount = (TextView) findViewById(R.id.multi_str_count);
        // The filter is installed before the starting text is set, so typing, pasting and the
        // starting text itself are all cut to mMaxLength characters.
        if (mMaxLength > 0) mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        String text = getIntent().getStringExtra(EXTRA_STRING);
        mInput.setText(text == null ? "" : text);
        // Places the caret after the last character so editing continues at the end.
        mInput.setSelection(mInput.length());
        updateCount();
    }

    private void updateCount() {
        // With a limit of 200 and 12 characters this reads "12/200"; with no limit it reads just
        // "12".
        mCount.setText(mMaxLength > 0 ? mInput.length() + "/" + mMaxLength : String.valueOf(mInput.length()));
    }
}
