/*
 * Collects a second-hand post, made of a title, a body, a sell-or-buy choice and up to nine picked
 * pictures, for the category passed by intent and sends it to the article-insert endpoint. The
 * choice lives in status, which checkSell sets to 0 and checkBuy to 1. The row clicks and the
 * checkbox listeners both go through those two methods, so rows, boxes and status change together.
 * The picture list starts with one empty-path add slot and is rebuilt from picked paths in
 * onActivityResult. addArticle posts multipart when the first entry holds a path and plain
 * otherwise, and on a parsed reply sets RESULT_OK and closes.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class NGArticleAddSecondeHandActivity extends BaseActivity {
	private EditText edittext_title, edittext_content;
	private TextView text_title;
	private TextView title_right;
	private Button btn_left;
	private LinearLayout linear_shell, linear_buy;
	private CheckBox check_shell, check_buy;
	/**
	 * Holds 0 for sell or 1 for buy; addArticle sends it as the childType parameter.
	 */
	private int status;
	private UnSlideGridView grid_select;
	private PicturePickAdatpter pickAdapter;
	private ArrayList<PictureBean> listBean;
	private String strCategoryId, strCategoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout goes in before the base onCreate because the init hooks, which this class
		// never calls itself, look up views in it.
		setContentView(R.layout.activity_send_treasureclass);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		edittext_title = (EditText) findViewById(R.id.edittext_title);
		edittext_content = (EditText) findViewById(R.id.edittext_content);
		linear_shell = (LinearLayout) findViewById(R.id.linear_Sell);
		linear_buy = (LinearLayout) findViewById(R.id.linear_buy);
		check_shell = (CheckBox) findViewById(R.id.check_shell);
		check_buy = (CheckBox) findViewById(R.id.check_buy);
		grid_select = (UnSlideGridView) findViewById(R.id.grid_select);
		text_title = (TextView) findViewById(R.id.txt_comm_head_title);
		title_right = (TextView) findViewById(R.id.txt_comm_head_rght);
	}

	@Override
	protected void initInstance() {
		// checkSell touches the rows and boxes, so it needs the views found in initView; it
		// already sets status to 0, which the next line repeats.
		checkSell();
		status = 0;
		listBean = new ArrayList<>();
		PictureBean bean = new PictureBean();
		bean.setUrlPath("");
		// A list holding only this empty-path entry means no pictures, which addArticle detects
		// through index 0.
		listBean.add(bean);
		pickAdapter = new PicturePickAdatpter(mContext, listBean);
		grid_select.setAdapter(pickAdapter);
	}

	@Override
	protected void initData() {
		// Keys are read as the category dialog writes them; the id becomes the category parameter.
		strCategoryId = mIntent.getStringExtra("catagory_id");
		strCategoryName = mIntent.getStringExtra("catagory_name");
		text_title.setText("发布" + strCategoryName);
		title_right.setText("发布");
		title_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {
		// Tapping a row always selects that side and never toggles it off.
		linear_shell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkSell();
			}
		});
		linear_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkBuy();
			}
		});
		check_shell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a box becoming checked acts. checkSell calling setChecked(true) on an
				// already checked box fires no further change, and setChecked(false) on the other
				// box arrives here as unchecked and is ignored, so the calls do not loop.
				// Unchecking a box by tapping it reaches no branch, and status keeps its last
				// value.
				if (isChecked) {
					checkSell();
				}
			}
		});
		check_buy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkBuy();
				}
			}
		});
		title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isEmpty rejects null or zero-length text only; whitespace-only input is sent as
				// typed.
				if (TextUtils.isEmpty(edittext_title.getText())) {
					ToastUtil.showToast(NGArticleAddSecondeHandActivity.this, "请输入标题");
				} else if (TextUtils.isEmpty(edittext_content.getText())) {
					ToastUtil.showToast(NGArticleAddSecondeHandActivity.this, "请输入帖子简介");
				} else {
					addArticle();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither requestCode nor resultCode is checked; any returned intent with a non-empty
		// "listPath" replaces the grid.
		if (data != null) {
			Bundle bundle = data.getExtras();
			ArrayList<String> listPath = new ArrayList<String>();
			listPath = bundle.getStringArrayList("listPath");
			if (listPath != null && listPath.size() > 0) {
				// Clearing drops earlier picks and the old add slot, so the new selection replaces
				// the list.
				listBean.clear();
				for (int i = 0; i < listPath.size(); i++) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("file://" + listPath.get(i));
					listBean.add(bean);
				}
				// Fewer than nine pictures get a trailing add slot: five paths give six entries,
				// nine give nine and no slot.
				if (listBean.size() < 9) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath("");
					listBean.add(bean);
				}
				pickAdapter = new PicturePickAdatpter(mContext, listBean);
				grid_select.setAdapter(pickAdapter);
			}
		}

	}

	/**
	 * Marks the sell side on both its row and its box and clears the buy side, so the four views
	 * and status always agree.
	 */
	public void checkSell() {
		linear_shell.setSelected(true);
		linear_buy.setSelected(false);
		check_shell.setChecked(true);
		check_buy.setChecked(false);
		status = 0;
	}

	/**
	 * Mirror of checkSell for the buy side, setting status to 1.
	 */
	public void checkBuy() {
		linear_buy.setSelected(true);
		linear_shell.setSelected(false);
		check_shell.setChecked(false);
		check_buy.setChecked(true);
		status = 1;
	}

	/**
	 * Loads a picture scaled down: a bounds-only decode first, then a full decode with a sample
	 * size computed from those bounds.
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap;

		File file = new File(srcPath);
		// With no file, no bounds are read and the two sizes stay equal at their initial value, so
		// be stays 1.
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
		// The width rules for wide or square pictures: 2400x1600 gives (int)(2400 / 480) = 5.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Sample size never drops below 1, which means no scaling.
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
		// requestParams is not cleared here, so its entries are overwritten key by key, while
		// files is rebuilt from scratch below.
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
		// 出售 0、求购 1
		requestParams.put("childType", String.valueOf(status));

		// Index 0 again decides between the overload that uploads the file map and the one that
		// sends parameters only.
		if (!TextUtils.isEmpty(listBean.get(0).getUrlPath())) {
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ARTICLE_INSERT_ARTICLE.getMethod(), requestParams,
					files, new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							System.out.println(result);
							// 解析响应的json数据
							SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(result, SimpleBaseBean.class);
							// Any non-null parsed reply is treated as success: its info is shown,
							// RESULT_OK with result_name "1" is set and the screen closes; a null
							// reply shows only the no-data hint.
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

						// Both failure callbacks are empty, leaving the screen open without
						// feedback.
						@Override
						public void callBackForServerFailed(String result) {

						}

						@Override
						protected void callBackForGetDataFailed(String result) {

						}
					});
		} else {
			// Picture-free request; the handler matches the multipart branch.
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
	 * Binds the grid to another list through a new adapter; listBean is left untouched, so the
	 * submit and pick paths still use it.
	 */
	public void repaint(ArrayList<PictureBean> listBeanParam) {
		pickAdapter = new PicturePickAdatpter(mContext, listBeanParam);
		grid_select.setAdapter(pickAdapter);
	}
}
