/*
 * Builds the dialog on demand from a fresh layout with a date picker and a 24-hour time picker.
 * The pickers are kept in fields so the confirm listener can read them when the button is pressed;
 * each call replaces them. Cancelling only closes the dialog and leaves the text and tag as they
 * were.
 */
package com.raldeno.zhenhao.housekeeping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raldeno.zhenhao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框：选好后把"yyyy-MM-dd HH:mm"写入文本框，并把所选的Calendar设为它的tag
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * @param initDateTime 初始时间"yyyy-MM-dd HH:mm"，为空时取当前时间
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(initDateTime)) {
			try {
				// A string that fails to parse is only logged, so the pickers start at the current
				// time, as with an empty string.
				calendar.setTime(format.parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.dialog_datetime_pick, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		// Calendar.MONTH is zero-based, as DatePicker expects, so it passes unchanged; the null
		// listener means date changes are read only on confirm.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(dateTimeLayout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar selectCal = Calendar.getInstance();
						// Year to minute come from the pickers and seconds are forced to 0, so
						// picking 09:05 gives text ending in "09:05".
						selectCal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						inputDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(selectCal.getTime()));
						inputDate.setTag(selectCal);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
