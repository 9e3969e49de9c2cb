/*
 * Binds a list of personal article beans to list rows. Each row shows title, category, time, text,
 * up to three pictures, and view, comment and praise counts. With no data the adapter reports one
 * row instead of zero, and that row is the base class's text notice. Item rows are reused through
 * a ViewHolder stored under the R.id.VIEWTYPE_NORMAL tag key.
 */
package com.raldeno.zhenhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.PersonalArticleBean;

import java.util.ArrayList;

/**
 * Description:个人资料 已发布的说说Adaptor
 */
public class PersonalProfileAdapter extends RaldenoAdapter
{
	private ArrayList<PersonalArticleBean> list;
	private LayoutInflater inflater;

	public PersonalProfileAdapter(Context lContext, ArrayList<PersonalArticleBean> articleList) {
		super(lContext);
		this.list = articleList;
		inflater = LayoutInflater.from(lContext);
	}

	@Override
	public boolean isEmpty() {
		// Reflects the real list, unlike getCount, which never returns zero.
		return list.isEmpty();
	}

	@Override
	public int getCount() {
		// An empty list still yields VIEWTYPE_EMPTY, which is 1, so a single notice row appears; a
		// list of 5 items yields 5.
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public PersonalArticleBean getItem(int position) {
		// Callers must pass a real index. On an empty list getCount is 1 but index 0 is out of
		// range, which is why getView checks isEmpty first.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		// The empty notice view carries no tag under this key. A recycled notice row therefore
		// falls to the else branch, and a fresh item row is inflated.
		if (convertView != null && convertView.getTag(R.id.VIEWTYPE_NORMAL) != null) {
			holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_personal_article, null);
			holder.txt_article_title = (TextView) convertView.findViewById(R.id.txt_article_title);
			holder.txt_article_category_name = (TextView) convertView.findViewById(R.id.txt_article_category_name);
			holder.txt_article_datetime = (TextView) convertView.findViewById(R.id.txt_article_datetime);
			holder.txt_article_content = (TextView) convertView.findViewById(R.id.txt_article_content);
			holder.fly_picture = convertView.findViewById(R.id.fly_picture);
			holder.images = new ImageView[] { (ImageView) convertView.findViewById(R.id.img_first),
					(ImageView) convertView.findViewById(R.id.img_second),
					(ImageView) convertView.findViewById(R.id.img_third) };
			holder.txt_ng_view_number = (TextView) convertView.findViewById(R.id.txt_ng_view_number);
			holder.txt_ng_comment_number = (TextView) convertView.findViewById(R.id.txt_ng_comment_number);
			holder.txt_ng_praise_number = (TextView) convertView.findViewById(R.id.txt_ng_praise_number);
			convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);
		}

		PersonalArticleBean bean = getItem(position);
		holder.txt_article_title.setText(bean.getTitle());
		holder.txt_article_category_name.setText(bean.getCateName());
		holder.txt_article_datetime.setText(bean.getRcdtime());
		holder.txt_article_content.setText(bean.getContent());
		holder.txt_ng_view_number.setText("浏览 " + bean.getViewNum());
		holder.txt_ng_comment_number.setText("评论 " + bean.getCmtNum());
		holder.txt_ng_praise_number.setText("赞 " + bean.getPraNum());

		ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
		// With two pictures, the container shows, the first two image views load them and the
		// third is hidden. With none, the container is gone. With more than three, only the first
		// three are shown.
		int pictureCount = bean.getPics().size();
		holder.fly_picture.setVisibility(pictureCount == 0 ? View.GONE : View.VISIBLE);
		// Every slot is set on each bind, so a recycled row never keeps a picture or visibility
		// from its previous item.
		for (int i = 0; i < holder.images.length; i++) {
			if (i < pictureCount) {
				holder.images[i].setVisibility(View.VISIBLE);
				imageUtility.showImage(bean.getPics().get(i), holder.images[i]);
			} else {
				holder.images[i].setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder
	{
		TextView txt_article_title;
		TextView txt_article_category_name;
		TextView txt_article_datetime;
		TextView txt_article_content;
		View fly_picture;
		ImageView[] images;
		TextView txt_ng_view_number;
		TextView txt_ng_comment_number;
		TextView txt_ng_praise_number;
	}
}
