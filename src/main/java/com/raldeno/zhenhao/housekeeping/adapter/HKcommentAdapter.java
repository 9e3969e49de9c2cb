/*
 * Binds HKComment reviews into rows of item_hkcomment_list, each showing the user name, time,
 * text, an image and a read-only star rating. When the list is null or empty, isEmpty makes
 * getView return a single text row from getEmptyView instead of an inflated item, and
 * getItemViewType reports the matching enum ordinal. Rows are recycled through a ViewHolder stored
 * as the view's plain tag, so findViewById runs only when a row is first inflated.
 */
package com.raldeno.zhenhao.housekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.housekeeping.bean.HKComment;

import java.util.ArrayList;

public class HKcommentAdapter extends RaldenoAdapter {
    private Context mContext; // 定义关联的Context对象
    public static enum VIEWTYPE {        // 定义枚举类
        VIEWTYPE_EMPTY, VIEWTYPE_NORMAL
    }
    
    private ArrayList<HKComment> list;    // 定义进行更新的列表
    private class ViewHolder {       // 自定义内部类用于保存控件的实例
        TextView txt_name;
        TextView txt_riqi;
        TextView txt_comment;
        RatingBar ratb_pingjia;
        Button btn_level;
        ImageView img_logo;
    }
    
    /**
     * Leaves list null, so isEmpty stays true and only the empty message is shown.
     */
    public HKcommentAdapter(Context tContext){
        super(tContext);
        this.mContext = tContext;
    }
    
    public HKcommentAdapter(Context tContext,        // 带参的构造函数   
            ArrayList<HKComment> hkcomment) {
        super(tContext);        
        this.list = hkcomment;
        this.mContext = tContext;
    }
    
    public int getCount() {
        // With no data the count is the inherited VIEWTYPE_EMPTY constant rather than the list
        // size; getView then ignores the position and returns the empty view.
        return list != null && list.size() > 0 ? list.size(): VIEWTYPE_EMPTY;
    }
    
    public HKComment getItem(int position) {
        // Callers must pass a position below list.size() of a non-null list; no check is made
        // here.
        return list.get(position);        // 根据position返回对应的HKComment对象
    }
    
    public long getItemId(int position) {
        return position;                // 返回传入的position
    }
    
    /**
     * 此方法用于判断是否在List中有数据
     */
    public boolean isEmpty() {
        // True for both a null list and an empty one; getView and getItemViewType both branch on
        // this.
        return list == null || (list != null && list.isEmpty()) ? true : false;
    }
    
    @Override
    public View getEmptyView(ViewGroup parent) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(lp);
        tv.setPadding(20, 0, 0, 0);
        tv.setText("本店暂时没有评价");
        // The listener body is empty, but registering it makes the message clickable, so taps on
        // it are consumed and do nothing.
        tv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
        return tv;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Enum ordinals give 0 for the empty message and 1 for a normal comment row.
        return this.isEmpty() ?
                VIEWTYPE.VIEWTYPE_EMPTY.ordinal() :
                    VIEWTYPE.VIEWTYPE_NORMAL.ordinal();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageUtility imageutil = ZhenhaoApplication.getInstance().getImageUtility();
        if (isEmpty()) {
            return getEmptyView(parent);
        } 
        ViewHolder holder;
       
        if (convertView == null) {        // 当视图为空时进行创建
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hkcomment_list, null);
            holder.txt_name = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txt_riqi = (TextView) convertView.findViewById(R.id.txt_riqi);
            holder.txt_comment = (TextView) convertView
                    .findViewById(R.id.txt_comment);
            holder.ratb_pingjia = (RatingBar) convertView.findViewById(R.id.ratb_pingjia);
            holder.btn_level = (Button) convertView.findViewById(R.id.btn_level);
            // The level button is hidden when the row is created, though each bind still stores
            // the comment's level as its tag.
            holder.btn_level.setVisibility(View.GONE);
            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.txt_name.setText(getItem(position).getUserName());
        holder.txt_riqi.setText(getItem(position).getRcdtime());
        holder.txt_comment.setText(getItem(position).getContent());
        imageutil.showImage(getItem(position).getBhdicon(), holder.img_logo);
        holder.btn_level.setTag(getItem(position).getLevel());
        // The star value arrives as a string and is parsed, e.g. "4.5" gives four and a half
        // stars; a null or non-numeric string makes Float.parseFloat throw.
        holder.ratb_pingjia.setRating(Float.parseFloat(getItem(position).getStar()));
        // Makes the bar display-only so touching it cannot change the shown rating.
        holder.ratb_pingjia.setIsIndicator(true);
        return convertView;
    }
}
