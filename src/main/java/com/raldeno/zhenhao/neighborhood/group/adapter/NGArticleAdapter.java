/*
 * Feeds the neighborhood post list, one row per NGArticleBean, with an empty-state message when
 * there are no posts. Each row shows the author, a category badge chosen from category codes,
 * counts, up to three thumbnails and a share button. In selection mode every bean carries string
 * flags for whether its checkbox shows and whether it is checked. Each row's checkbox writes the
 * checked flag straight into the bean, and getListToDel later collects the ucodes of flagged
 * beans. Thumbnail taps open PicDetialActivity with the post's full picture list and the tapped
 * index.
 */
package com.raldeno.zhenhao.neighborhood.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.NGArticleBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.housekeeping.PicDetialActivity;
import com.raldeno.zhenhao.my.bean.MyArticleList;
import com.raldeno.zhenhao.view.ShareHelperDialog;

import java.util.ArrayList;

/**
 * Description:邻哥广场Adaptor
 */
public class NGArticleAdapter extends RaldenoAdapter
{
	private Context mContext;
	/**
	 * Shared with the caller through getlist and setlist; replacing it does not itself refresh the
	 * list view.
	 */
	private ArrayList<NGArticleBean>list;
	LayoutInflater inflater;
	ImageUtility imageutil = ZhenhaoApplication.getInstance().getImageUtility();

	
	
	/**
	 * Default empty-state text, passed to setEmptyString whenever isEmpty finds no data;
	 * setEmptyMsg replaces it.
	 */
	String emptyMsg = "当前小区还没有发布任何帖子";
	
	
	public NGArticleAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		// This constructor leaves list null until setlist is called.
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * 
	 * @param lContext
	 * @param ariticelist
	 * @param showChk  是否显示邻哥社区多选框
	 */
	public NGArticleAdapter(Context lContext,ArrayList<NGArticleBean> ariticelist,Boolean showChk) {
		super(lContext);
		this.mContext = lContext;		
		this.list = ariticelist;
		inflater = LayoutInflater.from(mContext);
		// Sets the display flag on each bean in the list passed in: "1" shows that row's checkbox
		// and "0" hides it.
		for(int i=0;i<list.size();i++){
			if(showChk)
			list.get(i).setStrIsDisplayCheckbox("1");
			else
				list.get(i).setStrIsDisplayCheckbox("0");
		}
		
	}
	public  String getEmptyMsg(){
		return emptyMsg;
	}
	public  void setEmptyMsg(String aEmptyMsg){
		this.emptyMsg = aEmptyMsg;
	}
	public ArrayList<NGArticleBean> getlist(){
		return list;
	}
	
	public void setlist(ArrayList<NGArticleBean> ariticelist){
		this.list = ariticelist;
	}

	@Override
	public boolean isEmpty() {
		// A null list counts as empty just like a list with no items, and the empty message is
		// refreshed before true is returned.
		if(list != null && !list.isEmpty()){
					return false;
				}
				setEmptyString(emptyMsg);
				return true;
	}
	

	@Override
	public int getCount() {
		// With no posts, the count is the inherited VIEWTYPE_EMPTY constant, and getView then
		// renders the empty view for those rows.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public NGArticleBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (isEmpty()){
			// The empty view carries no holder under the VIEWTYPE_NORMAL key, so when it is
			// recycled the holder check below fails and a normal row is inflated.
			convertView = getEmptyView(parent);
		}else{
			ViewHolder holder;
			if (convertView != null
					&& convertView.getTag(R.id.VIEWTYPE_NORMAL) != null){
				holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);

			}else{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.listitem_ng_article,null);
				holder.cicImgView_person = (CircleImageView) convertView
						.findViewById(R.id.cicImgView_person);
				holder.txt_nick_name = (TextView) convertView.findViewById(R.id.txt_nick_name);
				holder.txt_article_title = (TextView) convertView.findViewById(R.id.txt_article_title);
				holder.txt_article_category_name = (TextView) convertView.findViewById(R.id.txt_article_category_name);
				holder.txt_article_datetime = (TextView) convertView.findViewById(R.id.txt_article_datetime);
				holder.txt_article_content = (TextView) convertView.findViewById(R.id.txt_article_content);
				holder.fly_picture = (LinearLayout) convertView.findViewById(R.id.fly_picture);
				holder.txt_ng_view_number = (TextView) convertView.findViewById(R.id.txt_ng_view_number);
				holder.txt_ng_comment_number = (TextView) convertView.findViewById(R.id.txt_ng_comment_number);
				holder.txt_ng_praise_number = (TextView) convertView.findViewById(R.id.txt_ng_praise_number);
				holder.img_share = (ImageView)convertView.findViewById(R.id.img_share);
				holder.chk_article_item=(CheckBox)convertView.findViewById(R.id.chk_article_item);							
				holder.img_first= (ImageView)convertView.findViewById(R.id.img_first);
				holder.img_second= (ImageView)convertView.findViewById(R.id.img_second);
				holder.img_third= (ImageView)convertView.findViewById(R.id.img_third);
				
				convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);

			}
			
			// The badge background is chosen only when both the category name and the code are
			// non-empty; the code must parse as an integer, or parseInt throws.
			if (!CommonUtil.isNull(this.getItem(position).getCateName())){				
				String strCategory =this.getItem(position).getCategory();	
				
				if (!CommonUtil.isNull(strCategory)){	
					switch (Integer.parseInt(strCategory))
					{
						case 0:
							//活动
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_event);
							break;
							
						case 1:
							//运动
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_sport);
							break;
							
						case 2:
							//亲子
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_parent_child);
							break;

						case 3:
							//宠物	
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_pet);
							break;

						case 4:
							//娱乐	
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_resort);
							break;

						case 5:
							//茶弈	
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_chess_cards);
							break;

						case 6:
							//童尚
							String strChildType =this.getItem(position).getChildType();
							// An empty child type counts as 0, so it gets the sale badge.
							int lIntChildType =0;
							if (!CommonUtil.isNull(strChildType)){		
								lIntChildType =Integer.parseInt(strChildType);
							}
								
							//童尚-出售
							if (0 == lIntChildType){
								holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_child_sale);
							}
							
							//童尚-求购
							else if (1 == lIntChildType){
								holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_child_buy);
							}

							break;

						case 7:
							//商家分享	
							holder.txt_article_category_name.setBackgroundResource(R.drawable.article_category_shopping_share);
							break;

						default:
							break;
					}					
				}							
			}
				
			ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
			imageUtility.showImage(this.getItem(position).getBhdicon(), holder.cicImgView_person);
			holder.txt_nick_name.setText(this.getItem(position).getUserName());
			holder.txt_article_title.setText(this.getItem(position).getTitle());
			holder.txt_article_category_name.setText(this.getItem(position).getCateName());
			holder.txt_article_datetime.setText(this.getItem(position).getRcdtime());
			holder.txt_article_content.setText(this.getItem(position).getContent());
			holder.txt_ng_view_number.setText(this.getItem(position).getViewNum());
			holder.txt_ng_comment_number.setText(this.getItem(position).getCmtNum());
			holder.txt_ng_praise_number.setText(this.getItem(position).getPraNum());
			
			
			final  NGArticleBean bean = this.getItem(position);
			holder.img_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserBean userbean =ZhenhaoApplication.getInstance().getSysUser();
					ShareHelperDialog shareHelperDialog = new ShareHelperDialog(mContext);
					
					// Shares the app download link with fixed text, using the current user's
					// avatar, or an empty string when there is none.
					shareHelperDialog.setShareDialogData(mContext, "真好App","下载真好，让生活变得更美好",  
							TextUtils.isEmpty(userbean.getBhdicon()) ? "" :userbean.getBhdicon(), ZhenhaoApplication.getInstance().getDownloadUrl());
 
					shareHelperDialog.show();
				}
			});	

			
			// The tag holds the post's ucode, the same key getListToDel collects.
			holder.chk_article_item.setTag(bean.getUcode());
			if(bean.getStrIsDisplayCheckbox().equals("1")){
				holder.chk_article_item.setVisibility(View.VISIBLE);
			}else{
				holder.chk_article_item.setVisibility(View.GONE);
			}
			// Clearing the listener here keeps setChecked below from firing the previous row's
			// listener on a recycled view.
			holder.chk_article_item.setOnCheckedChangeListener(null);
			if(bean.getStrCheckboxIsCheck().equals("1")){
				holder.chk_article_item.setChecked(true);
			}else{
				holder.chk_article_item.setChecked(false);
			}
			
			
			
			
			// The listener is cleared before setChecked above, so it does not fire for this row's
			// restored state. Checking toggles the flag, and unchecking clears it.
			holder.chk_article_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the position captured when the row was bound, and writes to that bean
					// in the backing list.
					NGArticleBean article = list.get(position);
					if(isChecked){
						if(article.getStrCheckboxIsCheck().equals("1")){
							article.setStrCheckboxIsCheck("0");
						}else {
							article.setStrCheckboxIsCheck("1");
						}						
					}else{
						article.setStrCheckboxIsCheck("0");
					}
					
					
					String s = new  Gson().toJson(article);
					System.out.println(s);
					
				}
			});
			
			
			String s = new Gson().toJson(bean);
			System.out.println(s);
			// Thumbnails are bound last; a post with no pictures hides the whole strip.
			addImage(convertView,holder.fly_picture, bean,holder);
		
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views, stored on the row under the R.id.VIEWTYPE_NORMAL tag key.
	 */
	private class ViewHolder
	{
		CircleImageView cicImgView_person;
		TextView txt_nick_name;
		TextView txt_article_title;
		TextView txt_article_category_name;
		TextView txt_article_datetime;
		TextView txt_article_content;
		LinearLayout fly_picture;
		TextView txt_ng_view_number;
		TextView txt_ng_comment_number;
		TextView txt_ng_praise_number;
		ImageView img_share;	
		CheckBox chk_article_item;		
		
		ImageView img_first;
		ImageView img_second;
		ImageView img_third;

	}
	
	private void addImage(final View v, LinearLayout viewGroup, final NGArticleBean articleInfo,ViewHolder vh) {
		// getPics must be non-null: with 0 pictures the strip is hidden and no slot is touched.
		int pictureCount = articleInfo.getPics().size();		
		if(pictureCount==0){
			viewGroup.setVisibility(View.GONE);
			return;
		}
			
		final ImageView[] images={vh.img_first,vh.img_second,vh.img_third};
		viewGroup.setVisibility(View.VISIBLE);
		
		// Slot i shows only when i < pictureCount: 2 pictures show slots 0 and 1 and hide slot 2,
		// while 5 pictures show all three.
		for (int i = 0; i < 3; i++) {		
			  final int j=i;
				
				// 超出图片数量的位置隐藏
				if(i+1 > pictureCount){
					images[i].setVisibility(View.GONE);
					continue;
				}else{
					images[i].setVisibility(View.VISIBLE);
				}
				images[i].setOnClickListener(new View.OnClickListener() {  
		        	@Override  
		        	public void onClick(View v) {  
		        		Intent intent = new Intent(mContext,PicDetialActivity.class);
						Bundle bundle = new Bundle();							
						bundle.putStringArrayList("picpath", articleInfo.getPics());
						// The viewer gets the full path list, even past three items, plus the
						// tapped slot as a string index such as "1".
						bundle.putString("picindex", j+"");
						intent.putExtra("picpath", bundle);	
		        		mContext.startActivity(intent); 
		        	} 
		       });
				imageutil.showImage((String) articleInfo.getPics().get(i),images[i]);
		}
		
	}

	/**
	 * 获取选中需要删除的列表
	 */
	public ArrayList<MyArticleList> getListToDel(){
		// Builds new MyArticleList objects holding only the ucode of each post whose checked flag
		// is "1", in list order; none checked gives an empty list.
		ArrayList<MyArticleList> listToDel = new ArrayList<MyArticleList>();
		for(int i=0;i<list.size();i++){
			if (this.getItem(i).getStrCheckboxIsCheck().equals("1")){
				MyArticleList article = new MyArticleList();
				article.setUcode(this.getItem(i).getUcode());
				listToDel.add(article);
			}
		}
		return listToDel;
	}

}
