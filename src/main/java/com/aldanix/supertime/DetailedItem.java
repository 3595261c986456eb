/*
 * Shows one entry received as the "itemModel" extra: it colours the header from bgcolor and fills
 * four text views from the entry. The "tabName" extra is only kept so it can be forwarded. The
 * edit action starts AddItem in edit mode with the same entry and category, then closes this
 * screen.
 */
package com.aldanix.supertime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldanix.bean.ItemModel;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class DetailedItem extends Activity {
	private String tabName = "";
	private RelativeLayout mXiangxiTile;
	private TextView mShijian;
	private TextView mZhuangtai;
	private TextView mTianshu;
	private TextView mDataTime;
	private ActionBar actionBar;
	private ItemModel itemModel;
	private LinearLayout linearLayoutS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiangxi);
		linearLayoutS = (LinearLayout) findViewById(R.id.linearLayoutS);
		initSystemBar();
		actionBar = this.getActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setIcon(R.drawable.iconb);
		mXiangxiTile = (RelativeLayout) findViewById(R.id.xiangxititle);
		mShijian = (TextView) findViewById(R.id.shijianb);
		mZhuangtai = (TextView) findViewById(R.id.zhuangtaib);
		mTianshu = (TextView) findViewById(R.id.tianshub);
		mDataTime = (TextView) findViewById(R.id.datatimeb);
		Intent intent = this.getIntent();
		itemModel = (ItemModel) intent.getSerializableExtra("itemModel");
		// Same colour mapping as the list adapter: 1, 2 and 3 select yello, red and blue, and
		// other values keep the layout background.
		switch (itemModel.getBgcolor()) {
		case 1:
			mXiangxiTile.setBackgroundResource(R.color.yello);
			break;
		case 2:
			mXiangxiTile.setBackgroundResource(R.color.red);
			break;
		case 3:
			mXiangxiTile.setBackgroundResource(R.color.blue);
			break;
		default:
			break;
		}
		mShijian.setText(itemModel.getShijian());
		mZhuangtai.setText(itemModel.getZhuantai());
		mTianshu.setText(itemModel.getTimes());
		mDataTime.setText(itemModel.getmDates());
		// Forwarded unchanged on edit; AddItem parses it as a category index from 0 to 3, so the
		// caller must supply it as a numeric string.
		tabName = intent.getStringExtra("tabName");
	}
	/**
	 * On API 19 and above, makes the status bar translucent and tinted, and pads linearLayoutS by
	 * the reported insets so content is not drawn under the bars.
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.action_bar_color);//通知栏所需颜色
			SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
			linearLayoutS.setPadding(0, config.getPixelInsetTop(true), 0,
					config.getPixelInsetBottom());
		}
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = this.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only this flag bit is set or cleared; other window flags are kept.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.edit_to, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		// Home closes the screen; every item returns true, so it counts as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_edits:
			Bundle bundle = new Bundle();
			// "8" is the type value AddItem treats as edit mode; it then takes tabName and
			// itemModel from this same bundle.
			bundle.putString("type", "8"); 
			bundle.putString("tabName", tabName); 
			bundle.putSerializable("itemModel", itemModel);
			this.startActivity(new Intent(DetailedItem.this, AddItem.class) .putExtras(bundle));
			// Closing this screen after starting AddItem means this view, which holds the pre-edit
			// values, is not returned to.
			DetailedItem.this.finish();
			break;
		}
		return true;
	}
}
