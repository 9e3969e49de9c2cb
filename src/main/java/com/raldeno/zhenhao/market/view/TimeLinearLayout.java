/*
 * A countdown view that shows hours, minutes and seconds in three text fields. setTimes loads the
 * start values from an array of hour, minute and second. Posting or calling run then ticks down
 * one second, updates the texts and reposts itself every 1000 ms until all three values are zero,
 * at which point run is cleared and no further post is made. setRun only changes the flag and
 * neither starts nor stops the loop.
 */
package com.raldeno.zhenhao.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

public class TimeLinearLayout extends LinearLayout implements Runnable {

    private TextView mHourTxt;

    private TextView mMinuteTxt;

    private TextView mSecondTxt;

    private long[] times;

    private long mhour;

    private long mmin;

    private long msecond;

    private boolean run = false;

    public TimeLinearLayout(Context context) {
        super(context);
        inflate(context);
    }

    public TimeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLinearLayout);
        inflate(context);
        a.recycle();
    }

    public TimeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLinearLayout);
        inflate(context);
        a.recycle();
    }

    private void inflate(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_market_time_layout, this);

        mHourTxt = (TextView) findViewById(R.id.txt_hour);
        mMinuteTxt = (TextView) findViewById(R.id.txt_minute);
        mSecondTxt = (TextView) findViewById(R.id.txt_second);
    }

    public long[] getTimes() {
        return times;
    }

    /**
     * times needs at least three entries. The array reference is stored, and the countdown keeps
     * its own copies of the three values.
     */
    public void setTimes(long[] times) {
        this.times = times;
        mhour = times[0];
        mmin = times[1];
        msecond = times[2];
    }

    /**
     * Borrows on underflow. For example, 1:00:00 becomes 0:59:59: the seconds wrap to 59 and
     * borrow a minute, and the minutes wrap to 59 and borrow an hour.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    @Override
    public void run() {
        // The loop stops only at exactly 0:0:0. The texts then show 0 and no further post is
        // scheduled.
        if (mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            mHourTxt.setText(String.valueOf(mhour));
            mMinuteTxt.setText(String.valueOf(mmin));
            mSecondTxt.setText(String.valueOf(msecond));
        } else {

            run = true;
            ComputeTime();
            String strTime = new StringBuilder().append(mhour).append("小时").append(mmin).append("分钟").append(msecond)
                    .append("秒").toString();
            mHourTxt.setText(String.valueOf(mhour));
            mMinuteTxt.setText(String.valueOf(mmin));
            mSecondTxt.setText(String.valueOf(msecond));
            // Each pass schedules the next one on this view's handler, which keeps the countdown
            // going without a separate timer.
            this.postDelayed(this, 1000);

        }
    }

}
