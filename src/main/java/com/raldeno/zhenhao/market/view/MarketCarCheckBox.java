/*
 * A CheckBox that tells its listener whether a check change came from a finger press or from code.
 * With a listener set, ACTION_DOWN calls the listener with the upcoming state and fromUser true,
 * then flips the state itself. During that flip mFromUser is true, so the inner change listener
 * stays silent. A setChecked call from code reaches the listener with fromUser false.
 */
package com.raldeno.zhenhao.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class MarketCarCheckBox extends CheckBox {

    private boolean mFromUser;
    private OnMarketCarCheckBoxCheckedChangeListener mListener;

    public MarketCarCheckBox(Context context) {
        this(context, null);
    }

    public MarketCarCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketCarCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MarketCarCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // 初始化
    private void init() {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // mFromUser keeps a touch-driven flip from being reported a second time with
                // fromUser false.
                if (mListener != null && mFromUser == false) {
                    mListener.onCheckedChanged(buttonView, isChecked, false);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            mFromUser = true;
            boolean checked = isChecked();
            // The listener runs before the state actually changes, and it receives the value the
            // box is about to take.
            mListener.onCheckedChanged(this, !checked, mFromUser);
            setChecked(checked ? false : true);
            mFromUser = false;
            // The press is not passed on to super, so the click that follows does not toggle again.
            return true;
        }
        // Without a listener, and for every action other than ACTION_DOWN, touches use normal
        // CheckBox handling.
        return super.onTouchEvent(event);
    }

    public void setOnMarketCarCheckBoxCheckedChangeListener(OnMarketCarCheckBoxCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * 宝贝购物车自定义点击事件监听
     *
     */
    public interface OnMarketCarCheckBoxCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
    }
}
