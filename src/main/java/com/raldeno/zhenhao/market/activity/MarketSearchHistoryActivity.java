/*
 * Keeps a history of past search keywords in the private preferences file search_history, stored
 * under the key history as one comma-separated string with the newest keyword first. A search
 * saves the trimmed keyword if it is not already there, then opens MarketSearchActivity with it,
 * and tapping a history row reopens that search. onResume reloads the list from preferences each
 * time the screen shows, and the clear action empties both the preferences and the list.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketTxtListAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索历史记录
 */
public class MarketSearchHistoryActivity extends BaseActivity{
	private TextView mTitleTxt;
	private ImageButton mBackBtn;
	private EditText mEdit;
	private Button mSearchBtn;
	private TextView mClearTxt;
	private ListView mLv;
	private List<String> list;
	private MarketTxtListAdapter adapter;
	SharedPreferences preferences;

	/**
	 * Entries last parsed from preferences; saveSearchString, onResume and the clear action all
	 * share this field.
	 */
	private String[] searchArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_search_history);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("搜索");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mEdit = (EditText) findViewById(R.id.edInput_shop);
		mSearchBtn = (Button) findViewById(R.id.btnSearch_shop);
		mClearTxt = (TextView) findViewById(R.id.txt_clear);
		mLv = (ListView) findViewById(R.id.list_history);
		
		list = new ArrayList<String>();
		adapter = new MarketTxtListAdapter(mContext,list);
		mLv.setAdapter(adapter);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(mEdit.getText().toString().trim())){
					ToastUtil.showToast(mContext, "请输入要搜索的内容");					
				}else{
					// The keyword is saved before the search screen opens, so onResume shows it
					// when the user comes back.
					saveSearchString();//保存
					Intent intent = new Intent(mContext,MarketSearchActivity.class);
					intent.putExtra("searchKey", mEdit.getText().toString().trim());
					startActivity(intent);
				}
				
			}
		});
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,MarketSearchActivity.class);
				// No sourceType is passed, so the search screen runs a home search.
				intent.putExtra("searchKey", list.get(position));
				startActivity(intent);
			}
		});
		mClearTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preferences = getSharedPreferences("search_history",MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.clear();
				edit.commit();
				// searchArray is reset because onResume keeps the old array when the preference is
				// missing; without this reset the cleared entries would show again.
				searchArray = null;
				list.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 保存关键字到历史记录
	 */
	protected void saveSearchString() {
		preferences = getSharedPreferences("search_history",MODE_PRIVATE);
		String string = preferences.getString("history", null);
		if(string != null){
			searchArray = string.split(",");
		}
		if(isSaveInfo(searchArray,mEdit.getText().toString().trim())){
			SharedPreferences.Editor edit = preferences.edit();
			String histroyString = preferences.getString("history", "");
			String info = mEdit.getText().toString().trim();
			// Prepends the new keyword: saving a and then b gives "a," and then "b,a,". split
			// drops the trailing empty piece, so the entries read back as b and a.
			edit.putString("history", info  + "," + histroyString);
			edit.commit();
		}
	}
	
	/**
	 * 判断是否保存
	 */
	private boolean isSaveInfo(String[] searchArray2,String info) {
		// Returns true unless info matches an entry after both are trimmed; a null array, meaning
		// no history yet, always allows saving.
		boolean isSave = true;
		if(searchArray2 != null){
			for (int i = 0; i < searchArray2.length; i++) {
				if(info.trim().equals(searchArray2[i].trim())){
					isSave = false;
					break;
				}
			}
		}
		
		return isSave;
	}

	@Override
	public void onResume() {
		// The list is emptied first so that entries are not added a second time on each resume.
		list.clear();
		preferences = getSharedPreferences("search_history",MODE_PRIVATE);
		String string = preferences.getString("history", null);
		if(string != null){
			searchArray = string.split(",");
		}
		if(searchArray != null && searchArray.length>0){
			list.addAll(Arrays.asList(searchArray));
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
