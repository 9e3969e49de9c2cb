/*
 * Fills the goods review list from MallGoodsReview items. A row whose id is -1 acts as a "more"
 * entry: its review layout and text are hidden, and its button opens MarketGoodsCommentActivity
 * with that item's goodsId. Every other row shows the reviewer's avatar, name, time, spec, score
 * and, if it is not empty, the review text. Because views are recycled, each branch sets the
 * visibility of the parts it uses.
 */
package com.raldeno.zhenhao.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.market.activity.MarketGoodsCommentActivity;
import com.raldeno.zhenhao.market.common.MallGoodsReview;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: MarketCommentAdapter 

* @Description: 积分商城---商品评论 适配器
 *  
*/
public class MarketCommentAdapter extends BaseAdapter {
	/**上下文*/
	private Context mCtx;  
	/**商品评论集合*/
	List<MallGoodsReview> mList = new ArrayList<MallGoodsReview>();//商品评论集合

	private ViewHolder mHolder;  

	/**
	 * @param context
	 * @param list
	 */
	public MarketCommentAdapter(Context context,List<MallGoodsReview> list) {
		this.mCtx = context;
		// The passed list replaces the empty ArrayList set at declaration. It must be non-null,
		// since getCount calls size on it directly.
		this.mList = list;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mCtx).inflate(R.layout.market_shop_comment_listview,null);
			mHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_comment);
			mHolder.photo = (CircleImageView) convertView.findViewById(R.id.img);  
			mHolder.username = (TextView) convertView.findViewById(R.id.comment_user_name);
			mHolder.time = (TextView) convertView.findViewById(R.id.comment_time);
			mHolder.specification = (TextView) convertView.findViewById(R.id.comment_specification);
			mHolder.content = (TextView) convertView.findViewById(R.id.comment_content);
			mHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			
			mHolder.more = (TextView) convertView.findViewById(R.id.btn_more);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// getId() must be non-null here, because intValue is called on it. The -1 id marks the
		// "more" entry.
		if (mList.get(position).getId().intValue() == -1) {
			//最后一个 加载更多按钮
			mHolder.layout.setVisibility(View.GONE);
			mHolder.content.setVisibility(View.GONE);
			mHolder.more.setVisibility(View.VISIBLE);
			// The listener captures the final position, so the goodsId is read from the item at
			// that position when the button is clicked.
			mHolder.more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCtx, MarketGoodsCommentActivity.class);
					intent.putExtra("goodsId", mList.get(position).getGoodsId());
					mCtx.startActivity(intent);
				}
			});
		}else {
			mHolder.layout.setVisibility(View.VISIBLE);
			// Hiding the button here undoes a recycled "more" row. The content visibility is set
			// below for the same reason.
			mHolder.more.setVisibility(View.GONE);
			mHolder.username.setText(mList.get(position).getClientName());
			mHolder.time.setText(String.valueOf(mList.get(position).getFormattedAddTime()));
            mHolder.specification.setText(mCtx.getResources().getString(R.string.specification, mList.get(position).getSpec()));
            // intValue truncates the score, so a score of 4.5 shows as 4 stars.
            mHolder.ratingBar.setRating(mList.get(position).getScore().intValue());
			ZhenhaoApplication.getInstance().getImageUtility().showImage(mList.get(position).getClientAvatar(), mHolder.photo);
			// An empty review hides the text view, so the row has no blank gap. Any other value,
			// including null, is shown.
			if("".equals(mList.get(position).getContent())) {
				mHolder.content.setVisibility(View.GONE);
			}else {
				mHolder.content.setVisibility(View.VISIBLE);
				mHolder.content.setText(mList.get(position).getContent());
			}
		}
		return convertView;
	}

	  static class ViewHolder { 
	        private LinearLayout layout;
	        private CircleImageView photo;  
	        private TextView username;  // 用户昵称
	        private TextView time;  // 评论时间 
	        private RatingBar ratingBar;//评分
	        
	        private TextView specification;//商品规格
	        private TextView content;  //评论详细描述
	        
	        private TextView more;//加载更多
	    }  
}
