/*
 * Collects a post's title, body and up to nine picked pictures for a category passed in by intent,
 * then sends them to the article-insert endpoint. initInstance seeds the picture list with one
 * empty-path entry that the grid shows as the add slot, and onActivityResult rebuilds that list
 * from the picked file paths. Tapping the header's right text checks that title and body are
 * non-empty before addArticle builds the request. addArticle posts as multipart when the first
 * list entry holds a path and as a plain request otherwise, and on a parsed reply sets RESULT_OK
 * and closes.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.PictureBean;
import com.raldeno.zhenhao.market.view.UnSlideGridView;
import com.raldeno.zhenhao.neighborhood.group.adapter.PicturePickAdatpter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NGArticleAddActivity extends BaseActivity {
	private EditText edittext_title, edittext_content;
	private TextView text_title;
	private TextView title_right;
	private Button btn_left;
	private UnSlideGridView grid_select;
	private PicturePickAdatpter pickAdapter;
	private ArrayList<PictureBean> listBean;
	private String strCategoryId, strCategoryName;
	private NeighborhoodGroupActivity neighborhoodGroupActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached before the base onCreate runs; initView and the other hooks are
		// never called from this class, and their findViewById lookups need this layout in place.
		setContentView(R.layout.activity_send_treasure);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		edittext_title = (EditText) findViewById(R.id.edittext_title);
		edittext_content = (EditText) findViewById(R.id.edittext_content);
		grid_select = (UnSlideGridView) findViewById(R.id.grid_select);
		text_title = (TextView) findViewById(R.id.txt_comm_head_title);
		title_right = (TextView) findViewById(R.id.txt_comm_head_rght);
	}

	@Override
	protected void initInstance() {
		listBean = new ArrayList<>();
		// A list holding only this empty-path entry means no pictures yet, and addArticle reads an
		// empty index 0 as "send without files".
		PictureBean bean = new PictureBean();
		bean.setUrlPath("");
		listBean.add(bean);
		pickAdapter = new PicturePickAdatpter(mContext, listBean);
		grid_select.setAdapter(pickAdapter);
	}

	@Override
	protected void initData() {
		// The extras are read under the "catagory_id" and "catagory_name" keys as the category
		// dialog writes them; the id is later sent as the category parameter.
		strCategoryId = mIntent.getStringExtra("catagory_id");
		strCategoryName = mIntent.getStringExtra("catagory_name");
		neighborhoodGroupActivity = (NeighborhoodGroupActivity) mIntent.getSerializableExtra("activity_instance");
		text_title.setText("发布" + strCategoryName);
		title_right.setText("发布");
		title_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {

		title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty catches null or zero-length text only, so whitespace-only
				// input passes and is sent as typed.
				if (TextUtils.isEmpty(edittext_title.getText())) {
					ToastUtil.showToast(NGArticleAddActivity.this, "请输入标题");
				} else if (TextUtils.isEmpty(edittext_content.getText())) {
					ToastUtil.showToast(NGArticleAddActivity.this, "请输入帖子简介");
				} else {
					addArticle();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any returned intent whose extras carry a
		// non-empty "listPath" replaces the grid contents.
		if (data != null) {
			Bundle bundle = data.getExtras();
			ArrayList<String> listPath = new ArrayList<String>();
			listPath = bundle.getStringArrayList("listPath");
			if (listPath != null && listPath.size() > 0) {
				// Clearing first drops the old add slot and any earlier picks, so a new selection
				// replaces the list rather than extending it.
				listBean.clear();
				for (int i = 0; i < listPath.size(); i++) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("file://" + listPath.get(i));
					listBean.add(bean);
				}
				// The add slot is appended only while fewer than nine pictures exist: three paths
				// give four entries, three pictures plus the slot, while nine paths give nine
				// entries and no slot.
				if (listBean.size() < 9) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("");
					listBean.add(bean);
				}
				// A new adapter is built over the same list instead of notifying the old one.
				pickAdapter = new PicturePickAdatpter(mContext, listBean);
				grid_select.setAdapter(pickAdapter);
			}
		}

	}

	/**
	 * Decodes in two passes so a large picture loads at reduced size: the first pass reads only
	 * the bounds, the second decodes with a whole-number sample size derived from them.
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap;

		File file = new File(srcPath);
		// When the file is missing no bounds are read, so both sizes keep the same initial value,
		// neither branch below fires and be stays 1.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		}

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// For landscape or square pictures the width sets the factor: 1920x1080 gives (int)(1920 /
		// 480) = 4, loading about 480x270.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at 1 or more, where 1 means full size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	private void addArticle() {
		// requestParams and files are inherited; clearing one and recreating the other keeps
		// values from an earlier tap out of this request.
		requestParams.clear();
		mUserBean = ZhenhaoApplication.getInstance().getSysUser();
		files = new HashMap<>();
		// 如果第一个图片有值
		if (!TextUtils.isEmpty(listBean.get(0).getUrlPath())) {
			for (int i = 0; i < listBean.size(); i++) {
				// 如果图片有值
				if (!TextUtils.isEmpty(listBean.get(i).getUrlPath())) {
					PictureBean bean = listBean.get(i);
					String path = listBean.get(i).getUrlPath().replace("file://", "");
					files.put("imgpath" + i, path);
				}
			}
		}
		requestParams.put("userCode", mUserBean.getUcode());
		requestParams.put("comCode", mUserBean.getComCode());
		requestParams.put("title", edittext_title.getText().toString());
		requestParams.put("content", edittext_content.getText().toString());
		requestParams.put("category", strCategoryId);

		// The same test on index 0 picks the overload: the request carries the picture map when
		// pictures exist and parameters only otherwise.
		if (!TextUtils.isEmpty(listBean.get(0).getUrlPath())) {
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_INSERT_ARTICLE.getMethod(), requestParams,
					files, new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							System.out.println(result);
							// 解析响应的json数据
							SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(result, SimpleBaseBean.class);
							// Any non-null parsed reply counts as success whatever its contents:
							// its info text is shown, RESULT_OK with result_name "1" is set and
							// the screen closes; a null one shows only the no-data hint.
							if (simpleBaseBean != null) {
								ToastUtil.showToast(mContext, simpleBaseBean.getInfo());
								Intent intent = new Intent(mContext, NeighborhoodGroupActivity.class);
								intent.putExtra("result_name", "1");
								setResult(RESULT_OK, intent);
								finish();

							} else {
								ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
							}
						}

						// Server and data failures run empty handlers, so the screen stays open
						// with no message.
						@Override
						public void callBackForServerFailed(String result) {

						}

						@Override
						protected void callBackForGetDataFailed(String result) {

						}
					});
		} else {
			// Request for a post without pictures; its handler behaves exactly like the multipart
			// one above.
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_INSERT_ARTICLE.getMethod(), requestParams,
					new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							System.out.println(result);
							// 解析响应的json数据
							SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(result, SimpleBaseBean.class);
							if (simpleBaseBean != null) {
								ToastUtil.showToast(mContext, simpleBaseBean.getInfo());
								Intent intent = new Intent(mContext, NeighborhoodGroupActivity.class);
								intent.putExtra("result_name", "1");
								setResult(RESULT_OK, intent);
								finish();

							} else {
								ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
							}
						}

						@Override
						public void callBackForServerFailed(String result) {

						}

						@Override
						protected void callBackForGetDataFailed(String result) {

						}
					});
		}

	}

	/**
	 * Rebinds the grid to a caller-supplied list through a new adapter; listBean is not replaced,
	 * so addArticle and onActivityResult keep using the old list.
	 */
	public void repaint(ArrayList<PictureBean> listBeanParam) {
		pickAdapter = new PicturePickAdatpter(mContext, listBeanParam);
		grid_select.setAdapter(pickAdapter);
	}

}
