/*
 * Builds the order review list: one row per order item, with thumbnail, name, spec and price, a
 * rating bar and a comment box. User input is written straight back into the MallOrderItem
 * objects: a rating change calls setScore and each text change calls setContent on the item found
 * through the view's tag. The caller can then read scores and comments from the same list it
 * passed in. Rows are recycled through ViewHolder tags.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.common.MallOrderItem;

import java.util.List;

/**
 * 项目名称: zhenhao-android
 * 类描述:订单评论
 */

public class CenterOrderCommentAdapter extends BaseAdapter {

    /**上下文*/
    private Context context;
    /**适配器 需要的数据list*/
    private List<MallOrderItem> list;
    /** 传入的pos*/
    private int pos;
    /**宽高*/
    private int width;
    private int imgWidth;


    /** 自定义ViewHolder */
    static class ViewHolder {
        /** 商品名称*/
        private TextView mGoodsNameTxt;
        /** 商品图片 */
        private ImageView mGoodsImg;
        /** 商品规格 */
        private TextView mSpecificationTxt;
        /**商品价格*/
        private TextView mPriceTxt;
        /**商品数量*/
        private TextView mNumTxt;
        /**评分*/
        private RatingBar mRatingBar;
        /**评论输入框*/
        private EditText mCommentEdit;

    }
    /** 自定义 viewholder的 对象 */
    private ViewHolder holder;


    /**
     * @param c
     * @param list
     */
    public CenterOrderCommentAdapter(Context c, List<MallOrderItem> list) {
        this.context = c;
        this.list = list;
        width = WindowSizeUtil.getWidth(context);
        // Scales a 200-pixel size at 1080 width to the screen using integer division. For example,
        // a width of 720 gives 720*200/1080 = 133, and 1080 gives 200.
        imgWidth = width*200/1080;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_market_order_comment_item, null);
            holder.mGoodsNameTxt = (TextView)convertView.findViewById(R.id.txt_productname);
            holder.mGoodsImg = (ImageView)convertView.findViewById(R.id.img_product);
            // The thumbnail is forced square at imgWidth by imgWidth.
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(imgWidth,imgWidth);
            holder.mGoodsImg.setLayoutParams(param);
            holder.mSpecificationTxt = (TextView)convertView.findViewById(R.id.txt_specification);
            holder.mPriceTxt = (TextView)convertView.findViewById(R.id.txt_price);
            holder.mNumTxt = (TextView)convertView.findViewById(R.id.txt_num);
            // INVISIBLE hides the quantity but keeps its space in the row layout.
            holder.mNumTxt.setVisibility(View.INVISIBLE);
            holder.mRatingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
            holder.mCommentEdit = (EditText)convertView.findViewById(R.id.edt_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mGoodsNameTxt.setText(list.get(position).getGoodsName());
        holder.mSpecificationTxt.setText(list.get(position).getSpec());
        // getPrice() must return non-null, since toString is called on it.
        holder.mPriceTxt.setText(context.getResources().getString(R.string.price, list.get(position).getPrice().toString()));
        ZhenhaoApplication.getInstance().getImageUtility().showImage(list.get(position).getThumbnailUrl(),holder.mGoodsImg);

        //评分栏控件
        holder.mRatingBar.setTag(position);
        holder.mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                int pos = (Integer) ratingBar.getTag();
                // The cast truncates, so a rating of 3.5 is stored as score 3.
                int score = (int)(v);
                list.get(pos).setScore(score);
            }
        });
        holder.mRatingBar.setRating(list.get(position).getScore());

        //评论输入框
        holder.mCommentEdit.setTag(position);
        // The watcher is given the holder of this row and reads the position from its EditText
        // tag, so it writes to whatever item that box currently shows.
        holder.mCommentEdit.addTextChangedListener(new MyTextWatcher(holder) {
            @Override
            public void afterTextChanged(Editable editable, ViewHolder mHolder) {
                int editPos = (Integer) mHolder.mCommentEdit.getTag();
                String result = editable.toString();
                // An empty edit is saved too, so clearing the box clears the item's content.
                list.get(editPos).setContent(result);
            }
        });
        // The tag was set above before this setText, so text-change callbacks fired by setText
        // write to this row's item and not to the item the recycled view showed earlier.
        if(!"".equals(list.get(position).getContent())) {
            holder.mCommentEdit.setText(list.get(position).getContent());
        }else {
            holder.mCommentEdit.setText("");
        }
        return convertView;
    }

    /**
     * Adapts TextWatcher so the subclass also receives the ViewHolder captured at construction.
     * Only afterTextChanged does anything, and it forwards to the two-argument version.
     */
    private abstract class MyTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder holder) {
            mHolder = holder;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            afterTextChanged(editable, mHolder);
        }
        public abstract void afterTextChanged(Editable editable,ViewHolder mHolder);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

}
