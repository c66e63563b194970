/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview 3.x), which no Maven registry serves: a
 * plain dialog with a year and a month wheel (Type.YEAR_MONTH, the one type the app uses). OK
 * hands the first day of the chosen month to OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Opens the dialog on the current month. */
    public void show() {
        Calendar now = Calendar.getInstance();
        final NumberPicker year = new NumberPicker(builder.context);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        year.setValue(now.get(Calendar.YEAR));
        final NumberPicker month = new NumberPicker(builder.context);
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.addView(year);
        wheels.addView(month);
        new AlertDialog.Builder(builder.context)
                .setView(wheels)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year.getValue(), month.getValue() - 1, 1);
                        builder.listener.onTimeSelect(chosen.getTime(), null);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "Cancel";
        private String submitText = "OK";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The type passed in is ignored in this stub, which always shows a year wheel and a month
         * wheel, unlike the library, whose builder keeps the type to choose which wheels the
         * picker shows.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
