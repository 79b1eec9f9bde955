// Stand-in for Android-PickerView 4.x (not served by a registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A bottom dialog with a title bar (cancel / submit) and one NumberPicker per enabled field
 * (year, month, day, hour, minute, second). Submit reports the chosen time to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Wheel ranges are fixed here: years always run 1900 to 2100 and days always 1 to 31 whatever
     * the month. The library's day wheel follows the chosen month's length, and the library can
     * narrow the range to a start and end date.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final TimePickerBuilder mOptions;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private Dialog mDialog;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        Calendar date = mOptions.date != null ? mOptions.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null) {
                int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                mPickers[i].setValue(Math.max(RANGES[i][0], Math.min(RANGES[i][1], value)));
            }
        }
        mDialog.show();
    }

    private Dialog createDialog() {
        final Context context = mOptions.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // Always shown as a Dialog docked at the bottom, whereas the library by default attaches
        // its picker to the activity's window content rather than a dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(mOptions.titleBgColor);
        TextView cancel = makeButton(context, mOptions.cancelText, mOptions.cancelColor, pad);
        final TextView submit = makeButton(context, mOptions.submitText, mOptions.submitColor, pad);
        View spacer = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(mOptions.gravity);
        wheels.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mOptions.type == null || i >= mOptions.type.length || !mOptions.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(RANGES[i][0]);
            picker.setMaxValue(RANGES[i][1]);
            picker.setWrapSelectorWheel(false);
            mPickers[i] = picker;
            wheels.addView(picker);
            String label = mOptions.labels != null && i < mOptions.labels.length ? mOptions.labels[i] : null;
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(mOptions.textColorCenter);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.contentTextSize);
                labelView.setPadding(pad / 2, 0, pad, 0);
                wheels.addView(labelView);
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.timeSelectListener != null) {
                    mOptions.timeSelectListener.onTimeSelect(selectedTime().getTime(), v);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private Calendar selectedTime() {
        Calendar base = mOptions.date != null ? (Calendar) mOptions.date.clone() : Calendar.getInstance();
        Calendar result = Calendar.getInstance();
        result.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            // fields without a wheel keep the value of the preset date
            int value = mPickers[i] != null
                    ? mPickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0)
                    : base.get(FIELDS[i]);
            result.set(FIELDS[i], value);
        }
        return result;
    }

    private TextView makeButton(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.subCalSize);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
