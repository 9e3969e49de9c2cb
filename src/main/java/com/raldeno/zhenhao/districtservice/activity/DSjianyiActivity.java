/*
 * Collects a suggestion with a title, a body and up to nine pictures, and posts it to the
 * DS_ADD_ADVICE server method. listBean holds the picked pictures and, while there is room, one
 * trailing null slot. onActivityResult refills it from a picker's path list, and saveJianyi reads
 * it to choose between a request with files and a plain one. Only the plain request shows a
 * success toast and closes the screen.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.PictureBean;
import com.raldeno.zhenhao.market.view.UnSlideGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见建议
 */
public class DSjianyiActivity extends BaseActivity {
	private EditText edittext_title, edittext_content;
	private UnSlideGridView grid_select;
	private Button btn_left, btn_commit;
	private TextView text_title, title_right;
	/**
	 * Picture slots: PictureBean entries holding a path and a decoded bitmap, followed by a null
	 * placeholder while fewer than nine slots are filled.
	 */
	private ArrayList<PictureBean> listBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dsjianyi);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		edittext_title = (EditText) findViewById(R.id.edittext_title);
		edittext_content = (EditText) findViewById(R.id.edittext_content);
		grid_select = (UnSlideGridView) findViewById(R.id.grid_select);
		text_title = (TextView) findViewById(R.id.txt_comm_head_title);
		title_right = (TextView) findViewById(R.id.txt_comm_head_rght);
		btn_commit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	protected void initInstance() {
		listBean = new ArrayList<PictureBean>();
		// The list starts as just the null placeholder, and saveJianyi reads a null first slot as
		// no pictures chosen.
		listBean.add(null);
	}

	@Override
	protected void initData() {
		text_title.setText("意见建议");

	}

	@Override
	protected void initListener() {
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveJianyi();
			}
		});
	}

	
	
	// 获取获取选择图片返回的数据
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying data is handled, whatever requestCode and resultCode are; it must
		// hold a Bundle extra "listPath" with a string list under the same key.
		if (data != null) {

			Bundle bundle = new Bundle();
			bundle = data.getBundleExtra("listPath");
			ArrayList<String> listPath = new ArrayList<String>();
			listPath = bundle.getStringArrayList("listPath");
			// An empty or absent path list leaves the slots unchanged; otherwise the slots are
			// rebuilt from scratch, with one decoded picture per path, in order.
			if (listPath != null && listPath.size() > 0) {
				listBean.clear();
				for (int i = 0; i < listPath.size(); i++) {
					PictureBean bean = new PictureBean();
					bean.setUrlPath(listPath.get(i));
					Bitmap bitmap = compressImageFromFile(listPath.get(i));
					bean.setBm(bitmap);
					listBean.add(i, bean);
				}

			}
			// Adds the placeholder back after a refill: 3 paths give [p0, p1, p2, null], while 9
			// paths get no placeholder, which caps the list at nine.
			if (listBean.get(listBean.size() - 1) != null
					&& listBean.size() < 9) {
				listBean.add(null);
			}
		}
	}

	/**
	 * 读取照片
	 */
	private Bitmap compressImageFromFile(String srcPath) {

		// The first decode only reads the bounds into outWidth and outHeight. If the file is
		// missing they stay unread, so be stays 1 and the second decode of the missing path
		// returns null.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();

		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		File f = new File(srcPath);
		if (f.exists()) {
			BitmapFactory.decodeFile(srcPath, newOpts);
		}
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		float hh = 800f;
		// 这里设置宽度为480f
		float ww = 480f;

		// be becomes inSampleSize, the whole-number shrink factor. For example, 1920x1080 gives
		// (int)(1920/480) = 4, 600x1200 gives (int)(1200/800) = 1, and anything within 480x800
		// keeps 1.
		int be = 1;// be=1表示不缩放

		// A square image is scaled by its width.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放

			be = (int) (newOpts.outWidth / ww);

		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放

			be = (int) (newOpts.outHeight / hh);
		}

		// Sets a floor of 1 on the sample size, the value that means no scaling.
		if (be <= 0)
			be = 1;

		newOpts.inSampleSize = be;// 设置缩放比例

		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 重新读入图片，注意这次要把options.inJustDecodeBounds
		// 设为false哦
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		return bitmap;

	}

	/**
	 * Sends the title, the content and the user codes; chosen pictures are sent as the files
	 * imgpath0, imgpath1 and so on, keyed by their slot.
	 */
	private void saveJianyi() {
		mUserBean = ZhenhaoApplication.getInstance().getSysUser();
		requestParams.clear();
		requestParams.put("userCode", mUserBean.getUcode());
		requestParams.put("comCode", mUserBean.getComCode());
		requestParams.put("title", edittext_title.getText().toString());
		requestParams.put("content", edittext_content.getText().toString());
		requestParams.put("token", mUserBean.getToken());
		// A non-null first slot means at least one picture was picked. The loop skips the trailing
		// null, so file keys follow slot indexes.
		if (listBean.get(0) != null) {
			files.clear();
			for (int i = 0; i < listBean.size(); i++) {
				if (listBean.get(i) != null) {
					files.put("imgpath" + i, listBean.get(i).getUrlPath());
				}
			}
			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.DS_ADD_ADVICE.getMethod(), requestParams, files,
					new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							// With pictures, success only prints the server response, and the
							// screen stays open.
							System.out.println(result);
						}

						@Override
						protected void callBackForGetDataFailed(String result) {

						}

						@Override
						public void callBackForServerFailed(String result) {

						}

					});
		} else {
			// Without pictures, the same fields are posted with no file map.
			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.DS_ADD_ADVICE.getMethod(), requestParams,
					new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {
							ToastUtil.showToast(mContext, "您的意见提交成功");
							// A successful plain submission closes the screen after the toast. The
							// failure callbacks here and above do nothing.
							finish();
						}

						@Override
						protected void callBackForGetDataFailed(String result) {

						}

						@Override
						public void callBackForServerFailed(String result) {

						}

					});
		}
	}

}
