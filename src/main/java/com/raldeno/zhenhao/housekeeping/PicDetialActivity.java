/*
 * Shows a list of image addresses full screen in a ViewPager, starting at a given position, with a
 * current/total counter. initInstance reads the list and start position from the intent, initData
 * sets the adapter, jumps to the start and draws the counter, and the page listener redraws it on
 * every swipe. Each page is a new ImageView loaded through the application's ImageUtility.
 */
package com.raldeno.zhenhao.housekeeping;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 图片详情：全屏左右滑动查看图片，点击图片返回
 */
public class PicDetialActivity extends BaseActivity {

    private ViewPager vp_picture;
    private TextView txt_picture_index;
    // 图片地址
    private ArrayList<String> picpath;
    // 打开时显示的图片位置
    private int picindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before setContentView, while the window is still being set
        // up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pic_detial);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vp_picture = (ViewPager) findViewById(R.id.vp_picture);
        txt_picture_index = (TextView) findViewById(R.id.txt_picture_index);
    }

    @Override
    protected void initInstance() {
        // 图片列表和位置放在"picpath"的Bundle里，位置是字符串
        Bundle bundle = mIntent.getBundleExtra("picpath");
        picpath = bundle.getStringArrayList("picpath");
        // picindex must be a decimal string; anything else makes Integer.parseInt throw.
        picindex = Integer.parseInt(bundle.getString("picindex"));
    }

    @Override
    protected void initData() {
        vp_picture.setAdapter(new PicturePagerAdapter());
        // setCurrentItem comes after setAdapter so the position exists; the counter for this first
        // position is drawn directly rather than left to the page listener.
        vp_picture.setCurrentItem(picindex);
        setIndex(picindex);
    }

    @Override
    protected void initListener() {
        vp_picture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
    }

    /**
     * 显示当前是第几张，如 2/5
     */
    private void setIndex(int position) {
        // Positions are zero-based, so position 1 of five pictures reads "2/5".
        txt_picture_index.setText((position + 1) + "/" + picpath.size());
    }

    /**
     * 图片适配器
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picpath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
            imageUtility.showImage(picpath.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view must be added before it is returned; destroyItem removes the same object
            // when the pager drops the page, so an image is loaded again when paged back to.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
