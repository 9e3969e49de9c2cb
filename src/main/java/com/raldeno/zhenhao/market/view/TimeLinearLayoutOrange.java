/*
 * Counts down hours, minutes and seconds in three TextViews inflated from one layout, starting
 * from the values given to setTimes as hour, minute and second at indexes 0 to 2. Each call to run
 * either stops at zero or steps the time back one second, shows it, and posts itself again one
 * second later, so one call starts a loop that keeps itself going. When all three values reach
 * zero, run clears the run flag, shows the zeros and calls the callback stored by stopTime. That
 * callback must be set before the countdown ends.
 */
package com.raldeno.zhenhao.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

/**
 * The run flag is set by run and setRun and read through isRun. Nothing in this class checks it
 * before scheduling the next tick.
 */
public class TimeLinearLayoutOrange extends LinearLayout implements Runnable{
    private boolean run = false;
    private long msecond;
    private long mmin;
    private long mhour;
    private long[] times;
    private TextView mSecondTxt;
    private TextView mMinuteTxt;
    private TextView mHourTxt;
    TimeGoneCallBack callback;


    public TimeLinearLayoutOrange(Context context) {
        super(context);
        inflate(context);

    }


    public TimeLinearLayoutOrange(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyLinearLayout);

        inflate(context);
        typedArray.recycle();
    }


    public TimeLinearLayoutOrange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyLinearLayout);
        inflate(context);
        typedArray.recycle();
    }

    private void inflate(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       layoutInflater.inflate(R.layout.activity_market_time_layout_orange,this);

        mHourTxt = (TextView) findViewById(R.id.txt_hour);
        mMinuteTxt = (TextView) findViewById(R.id.txt_minute);
        mSecondTxt = (TextView) findViewById(R.id.txt_second);
    }



    public long[] getTimes() {
        return times;
    }


    /**
     * The array must hold at least three elements. It sets only the counters and does not start or
     * restart the countdown.
     */
    public void setTimes(long[] times) {
        this.times = times;
        mhour = times[0];
        mmin = times[1];
        msecond = times[2];
    }

    /**
     * 逻辑代码: 计算时分秒
     */
    private void ComputeTime(){
        msecond--;
        if (msecond < 0)
        {
            mmin--;
            msecond = 59;
            if (mmin < 0)
            {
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
        // The zero test comes before the decrement, so the display reaches 0:0:0 on one tick and
        // the callback fires on the next.
        if (mhour == 0 && mmin == 0 && msecond== 0){
                run = false;
                mHourTxt.setText(String.valueOf(mhour));
                mMinuteTxt.setText(String.valueOf(mmin));
                mSecondTxt.setText(String.valueOf(msecond));
                callback.timeGone();
        }else{
            run = true;
            ComputeTime();
            String strTime = mhour + "小时" + mmin + "分钟" + msecond+ "秒";
            mHourTxt.setText(String.valueOf(mhour));
            mMinuteTxt.setText(String.valueOf(mmin));
            mSecondTxt.setText(String.valueOf(msecond));
            // Re-posting through the view's own queue runs every tick on the thread that handles
            // this view's messages.
            postDelayed(this, 1000);
        }
    }

    public interface TimeGoneCallBack{
        public void timeGone();
    }
    public void stopTime(TimeGoneCallBack callback1){
        callback = callback1;
    }

}
