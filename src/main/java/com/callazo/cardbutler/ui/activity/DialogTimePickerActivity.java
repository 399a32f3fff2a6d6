/*
 * Lets the user pick a reminder offset of 1–10 days plus an hour and minute, sends that choice to
 * the server and returns it to the caller. `initData2` builds zero-padded option arrays and seeds
 * the three pickers from the launch extras. Each picker's change listener keeps the matching
 * `selected*` string in step with its position. The confirm click reads those strings, posts them,
 * and packs them into the result intent. Views are injected by the generated binding class before
 * `initData2` runs their setup.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 时间选择器
 */
public class DialogTimePickerActivity extends BaseDialogActivity {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.number_picker1)
    NumberPicker numberPicker1;

    @BindView(R.id.number_picker2)
    NumberPicker numberPicker2;

    @BindView(R.id.number_picker3)
    NumberPicker numberPicker3;

    @BindView(R.id.dialog_close_layout)
    FrameLayout dialogCloseLayout;

    @BindView(R.id.time_picker_btn)
    Button timePickerBtn;

    /**
     * One-based day count from the caller; 0 is read as "not set" and shown as the first option,
     * day 1.
     */
    private int notificationDay;
    private int notificationHour;
    private int notificationMinute;
    /**
     * These hold the zero-padded option text (e.g. "03"), not indexes; `onClick` parses the day
     * back to a number.
     */
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    /**
     * Passed through unchanged to `postReminderTime` to tell the server which reminder is being
     * set.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_time_picker;
    }

    @Override
    protected void initData2() {
        notificationDay = getIntent().getIntExtra("notificationDay", 0);
        notificationHour = getIntent().getIntExtra("notificationHour", 0);
        notificationMinute = getIntent().getIntExtra("notificationMin", 0);
        type = getIntent().getStringExtra("type");
        // Picker index i shows day i+1, so only offsets 1–10 can be chosen.
        final String[] dayOptions = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
        final String[] hourOptions = new String[24];
        final String[] minuteOptions = new String[60];
        // Pads single digits so every option has two characters: 7 → "07", 15 → "15".
        for (int index = 0; index < 24; index++) {
            String value;
            if (index < 10) {
                value = "0" + index;
            } else {
                value = index + "";
            }
            hourOptions[index] = value;
        }

        for (int index = 0; index < 60; index++) {
            String value;
            if (index < 10) {
                value = "0" + index;
            } else {
                value = index + "";
            }
            minuteOptions[index] = value;
        }
        // Tapping the root takes focus away from the pickers. Returning false lets the touch
        // continue to its normal handling.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
                rootLayout.requestFocus();
                return false;
            }
        });
        numberPicker1.setDisplayedValues(dayOptions);
        // The range is 0..length-1, so a picker's value is always a valid index into its options
        // array.
        numberPicker1.setMaxValue(dayOptions.length - 1);
        numberPicker1.setMinValue(0);
        // Converts the one-based day to an index: 3 → index 2 ("03"); 0 stays index 0 ("01").
        numberPicker1.setValue(notificationDay == 0 ? notificationDay : notificationDay - 1);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values change only by scrolling.
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = dayOptions[newVal];
            }
        });

        numberPicker2.setDisplayedValues(hourOptions);
        numberPicker2.setMaxValue(hourOptions.length - 1);
        numberPicker2.setMinValue(0);
        numberPicker2.setValue(notificationHour);
        numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedHour = hourOptions[newVal];
            }
        });

        numberPicker3.setDisplayedValues(minuteOptions);
        numberPicker3.setMaxValue(minuteOptions.length - 1);
        numberPicker3.setMinValue(0);
        numberPicker3.setValue(notificationMinute);
        numberPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMinute = minuteOptions[newVal];
            }
        });

        // The seeds must be set here because the change listeners fire only on a change. Without
        // them, confirming without scrolling would pass nulls to `parseInt` and the result.
        selectedDay = dayOptions[notificationDay == 0 ? notificationDay : notificationDay - 1];
        selectedHour = hourOptions[notificationHour];
        selectedMinute = minuteOptions[notificationMinute];
    }

    @OnClick({R.id.dialog_close_layout, R.id.time_picker_btn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close_layout:
                finish();
                break;
            case R.id.time_picker_btn:
                // The server post is started before the result is built; the result does not wait
                // for or depend on the post's outcome.
                NetworkUtils.postReminderTime(type, selectedDay, selectedHour, selectedMinute);
                Intent intent = new Intent();
                // With day "03", hour "08", minute "05" this yields "提前3天08:05", day 3 and time
                // "08:05". `parseInt` drops the leading zero.
                intent.putExtra("content", String.format("提前%s天%s", Integer.parseInt(selectedDay), selectedHour + ":" + selectedMinute));
                intent.putExtra("day", Integer.parseInt(selectedDay));
                intent.putExtra("time", selectedHour + ":" + selectedMinute);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
