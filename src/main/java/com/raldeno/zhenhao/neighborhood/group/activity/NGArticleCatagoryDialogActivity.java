/*
 * Shows a centred, dismissible dialog whose grid lists post categories from a list of maps, and
 * opens the matching publish screen for a tapped category. The constructor does all the work: it
 * sets the layout, sizes the outer container to about eight tenths of the screen width, derives
 * each grid row's height, builds the adapter and wires the item click. A category whose
 * "catagory_id" is 6 opens the second-hand screen and any other opens the general one, each
 * receiving the id and name as extras.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGPpwMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 引用ppw_ng_add_article.xml布局文件,此弹窗用来弹出选择发布帖子的种类
 */
public class NGArticleCatagoryDialogActivity extends Dialog implements View.OnClickListener{
	
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 贴子种类的所有信息的数据源
	 */
	private ArrayList<HashMap> arrltHashMapCatagoryAll;
	/**
	 * ppw_ng_add_article.xml布局中的LinearLayout
	 */
	private LinearLayout linAll;
	/**
	 * ppw_ng_add_article.xml布局中的GridView
	 */
	private GridView gv_menu_add_article;

	/**
	 * ppw_ng_add_article的自定义构造函数
	 * 
	 * @param context
	 * @param lArrltHashMapCatagory
	 *            贴子种类的所有信息的数据源
	 */
	public NGArticleCatagoryDialogActivity(Context context, ArrayList<HashMap> lArrltHashMapCatagory) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		// The window background is made transparent, so only the layout's own views draw.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.ppw_ng_add_article);
		// Touching outside the dialog or pressing back closes it.
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.getWindow().setGravity(Gravity.CENTER);
		
		mContext = context;
		// The list is kept by reference for the click handler, which indexes it by the tapped
		// position, so it must match what the adapter shows.
		arrltHashMapCatagoryAll = lArrltHashMapCatagory;
		
		linAll = (LinearLayout) this.findViewById(R.id.linAll);
		gv_menu_add_article = (GridView) this.findViewById(R.id.gv_menu_add_article);
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// wm.getDefaultDisplay().getHeight()获取手机屏幕高度
		int intMobilePhoneHeight = wm.getDefaultDisplay().getHeight();
		// wm.getDefaultDisplay().getWidth()获取手机屏幕宽度
		int intMobilePhoneWidth = wm.getDefaultDisplay().getWidth();
		
		ViewGroup.LayoutParams params = linAll.getLayoutParams();
		// Integer division runs first: a width of 1080 gives 108 * 8 = 864, and 1085 also gives
		// 864.
		params.width = (intMobilePhoneWidth / 10) * 8;
		
		// 获取手机窗口的宽度
		int intPopupWindowWidth = WindowSizeUtil.getWidth(mContext);
		// 获取手机窗口的高度
		int PopupWindowHeight = WindowSizeUtil.getHeight(mContext);
		// 设置弹窗的高度
		int intPopupWindowHeight = (int) (PopupWindowHeight / 2.1);
		
		// 设置GridView的行数是2,高度相等
		// 1行实际显示帖子种类时所需要的高度
		int intNeedHeight = (intPopupWindowHeight - (60)) / 2;// ("60"是10+10+30+10)
		// 创建GridView的适配器
		NGPpwMenuAdapter personalProfilePopupWindowAdapter = new NGPpwMenuAdapter(mContext, lArrltHashMapCatagory,intNeedHeight);
		// 给GridView设置适配器
		gv_menu_add_article.setAdapter(personalProfilePopupWindowAdapter);
		gv_menu_add_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The id is parsed from its string form, so a value that is not a whole number
				// throws NumberFormatException. The dialog stays open after either screen starts.
				if (Integer.valueOf(arrltHashMapCatagoryAll.get(position).get("catagory_id").toString()) == 6) {
					// 闲置交易发布文章
					// 进入二手发布页面
					Intent intent = new Intent(mContext, NGArticleAddSecondeHandActivity.class);
					// Both branches pass the same two extras, which the started screen reads back
					// in initData.
					intent.putExtra("catagory_id", arrltHashMapCatagoryAll.get(position).get("catagory_id").toString());
					intent.putExtra("catagory_name", arrltHashMapCatagoryAll.get(position).get("catagory_name").toString());
					mContext.startActivity(intent);

				} else {
					// 发布文章
					// 进入发布页面
					Intent intent = new Intent(mContext, NGArticleAddActivity.class);
					intent.putExtra("catagory_id", arrltHashMapCatagoryAll.get(position).get("catagory_id").toString());
					intent.putExtra("catagory_name", arrltHashMapCatagoryAll.get(position).get("catagory_name").toString());
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Required by View.OnClickListener; the constructor registers no view with this dialog as its
	 * listener, and the body does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
