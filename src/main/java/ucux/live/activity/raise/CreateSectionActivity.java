/*
 * Edits the one CourseSectionSave held in mSection and returns it to the caller through setResult.
 * initViews reads the extras, creates a fresh section when none was passed, and loads its start
 * time into mDate. The date and time pickers then change mDate in place, and showDate reprints it.
 * onSaveClick checks the name and, for a new section, that its start is not in the past. It then
 * copies the name, the charge choice and mDate into mSection.
 */
package ucux.live.activity.raise;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import halo.stdlib.kotlin.util.Util_dateKt;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.bean.temp.CourseSectionSave;

/**
 * Adds or edits a section of a course: its name, whether it is charged (a free course's sections
 * are all free), and the date and time it goes live. Save returns the section under "extra_data"
 * and the edited position under "extra_integer" (-1 for a new section).
 */
public class CreateSectionActivity extends BaseActivityWithSkin {

    /**
     * Edit form: adds the section and its list position to the extras built by the shorter
     * newIntent. That method takes its parameters in the other order, with isCharge before the
     * title.
     */
    public static Intent newIntent(Context context, String courseTitle, boolean isCharge, CourseSectionSave item, int position) {
        Intent it = newIntent(context, isCharge, courseTitle);
        it.putExtra("extra_data", item);
        it.putExtra("extra_integer", position);
        return it;
    }

    /**
     * Add form: no section and no position are passed, so initViews sees a null section and a
     * position of -1.
     */
    public static Intent newIntent(Context context, boolean isCharge, String courseTitle) {
        Intent it = new Intent(context, CreateSectionActivity.class);
        it.putExtra("extra_title", courseTitle);
        it.putExtra("extra_data1", isCharge);
        return it;
    }

    @BindView(R.id.navTitle)
    TextView navTitle;
    @BindView(R.id.navMore)
    TextView navMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.grp_charge_root)
    RelativeLayout grpChargeRoot;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.grp_date)
    RelativeLayout grpDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;

    CourseSectionSave mSection;
    /**
     * The caller's list position, echoed back unchanged on save; it is -1 when adding.
     */
    int mPosition;
    boolean mIsChargeCourse;
    /**
     * The pickers, showDate and onSaveClick all work on this one Calendar, which starts at the
     * current time.
     */
    final Calendar mDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_section);
            applyThemeColorStatusBar();
            ButterKnife.bind(this);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    private void initViews() {
        Intent it = getIntent();
        mIsChargeCourse = it.getBooleanExtra("extra_data1", false);
        mPosition = it.getIntExtra("extra_integer", -1);
        mSection = (CourseSectionSave) it.getSerializableExtra("extra_data");
        ((TextView) findViewById(R.id.tv_course_title)).setText("课程:" + it.getStringExtra("extra_title"));
        navTitle.setText(mSection == null ? "添加章节" : "编辑章节");
        navMore.setText("保存");

        if (mSection == null) {
            mSection = new CourseSectionSave();
            mSection.IsCharge = mIsChargeCourse;
            // a new section starts at the next whole hour
            mDate.add(Calendar.HOUR_OF_DAY, 1);
            mDate.set(Calendar.MINUTE, 0);
        } else if (mSection.Date != null) {
            mDate.setTime(mSection.Date);
        }
        // Seconds and milliseconds are cleared on every path, so the saved time falls on a whole
        // minute.
        mDate.set(Calendar.SECOND, 0);
        mDate.set(Calendar.MILLISECOND, 0);
        etName.setText(mSection.Title);
        grpChargeRoot.setVisibility(mIsChargeCourse ? View.VISIBLE : View.GONE);
        // The radio shows charged only when both the course and the section are charged. A free
        // course always shows free, and its charge group is hidden on the line above.
        rgType.check(mIsChargeCourse && mSection.IsCharge ? R.id.rb_charge : R.id.rb_free);
        showDate();
    }

    void showDate() {
        tvDate.setText(Util_dateKt.format(mDate.getTime(), "yyyy-MM-dd"));
        tvTime.setText(Util_dateKt.format(mDate.getTime(), "HH:mm"));
    }

    @OnClick(R.id.navMore)
    void onSaveClick(View v) {
        try {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                AppUtil.showToast(this, "请输入章节名称.");
                return;
            }
            // Only a new section (SectionID 0) must start in the future. An existing section with
            // a past start time can still be saved.
            if (mSection.SectionID == 0 && mDate.getTimeInMillis() < System.currentTimeMillis()) {
                AppUtil.showToast(this, "开播时间不能早于当前时间.");
                return;
            }
            mSection.Title = name;
            // A free course forces IsCharge to false, whatever the hidden radio holds.
            mSection.IsCharge = mIsChargeCourse && rgType.getCheckedRadioButtonId() == R.id.rb_charge;
            mSection.Date = mDate.getTime();

            Intent it = new Intent();
            it.putExtra("extra_data", mSection);
            it.putExtra("extra_integer", mPosition);
            setResult(Activity.RESULT_OK, it);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(this, e);
        }
    }

    @OnClick(R.id.tv_date)
    void onDateClick(View v) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set(year, month, day) leaves the hour and minute alone. The picker's month is
                // zero-based like Calendar.MONTH, so it is stored unchanged.
                mDate.set(year, month, dayOfMonth);
                showDate();
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.tv_time)
    void onTimeClick(View v) {
        // Opens on the current hour and minute in 24-hour mode. Only the hour and minute change;
        // the date part of mDate is kept.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mDate.set(Calendar.MINUTE, minute);
                showDate();
            }
        }, mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE), true).show();
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        // Back closes without setting a result, so the caller gets RESULT_CANCELED and no extras.
        finish();
    }
}
