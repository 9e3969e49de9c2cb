/*
 * A date picker dialog with no date-set listener. Its title mirrors the shown date, and each wheel
 * change is reported to a DataResult. Months are 0-based, so the title adds 1; for example,
 * monthOfYear 0 shows 1月.
 */
package com.raldeno.zhenhao.market.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class MonPickerDialog extends DatePickerDialog {

    DataResult result;

    public MonPickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, DataResult result) {
        super(context, null, year, monthOfYear, dayOfMonth);

        setTitle(year + "年" + (monthOfYear + 1) + "月" + (dayOfMonth) + "日");

        this.result = result;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        this.setTitle(year + "年" + (month + 1) + "月" + day + "日");

        // result must not be null. The month passed on stays 0-based.
        result.dataChangeCallBack(year, month, day);
    }

    public static abstract class DataResult {
        public abstract void dataChangeCallBack(int year, int month, int day);
    }

}
