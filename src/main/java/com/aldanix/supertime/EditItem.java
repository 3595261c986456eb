/*
 * Lets the user pick events from one category table and delete them together. onCreate reads the
 * table index from the "type" extra, and readData then loads every row into a list. Tapping a row
 * only queues its id in listID and hides the row. The save action deletes each queued id from the
 * same table, reloads and finishes, while the home action finishes without deleting anything.
 */
package com.aldanix.supertime;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldanix.adapter.ItemModelAdapter;
import com.aldanix.bean.ItemModel;
import com.aldanix.util.MyDatabaseHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 编辑需要删除的事件
 */
@SuppressLint("SimpleDateFormat")
public class EditItem extends Activity {
	
	private ListView listView;
	private ItemModelAdapter adapter;
	private MyDatabaseHelper dbHelper;
	//数据表
	private String[] TabName = { "moren", "gonzuo", "shenghuo", "jinian" };
	private int mTabIndex;
	private String type;
	private List<ItemModel> list;
	/**
	 * Ids of rows tapped since the list was last built; readData replaces it with an empty list,
	 * so queued picks do not survive a reload.
	 */
	private ArrayList<String> listID;
	//ActionBar
    private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager1);
		
		// listView must be found before initSystemBar, which pads it by the status and navigation
		// bar insets.
		listView = (ListView) findViewById(R.id.pager_list);
		initSystemBar();
		//设置ActionBar图标显示
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		//给左上角图标的左边加上一个返回的图标 住事旧把它设为可用 ActionBar.setHomeButtonEnabled(boolean) 
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.iconb);
		dbHelper = new MyDatabaseHelper(this, "myDict.db3", 1);
		// 从 Intent 对象中获取数据
		Intent intent = getIntent();
		// 获取 Bundle 中的数据
		Bundle bundle = intent.getExtras();
		// getExtras must not return null here, so the activity has to be started with a bundle
		// that holds "type".
		type = bundle.getString("type");
		// mTabIndex indexes TabName, so "type" must be "0" to "3". MainActivity sends its page index,
		// and its pages use the same table order as TabName.
		mTabIndex = Integer.parseInt(type);
		readData();
	}
	
	/**
	 * 
	 * @Description 初始化状态栏
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);// 设置透明StatusBar
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);// 状态栏着色
			tintManager.setStatusBarTintResource(R.color.action_bar_color);// 着色 任意颜色
			SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
			// With a translucent status bar the list would start under it; the top and bottom
			// insets keep the first and last rows visible.
			listView.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
		}
	}
	
	/**
	 * 从本地sqlite中读取数据
	 */
	protected void readData() {
		Cursor c = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TabName[mTabIndex], null);
		list = new ArrayList<ItemModel>();
		listID = new ArrayList<String>();
		Time mTime = new Time();
		mTime.setToNow();
		// 获取当前时间
		int year = mTime.year;
		int month = mTime.month + 1;
		int date = mTime.monthDay;
		String months = month + "";
		String dates = date + "";
		if (month < 10) {
			months = "0" + month;
		}
		if (date < 10) {
			dates = "0" + date;
		}
		// Time.month counts from 0, hence the +1 above; month 3 and day 7 become "03" and "07",
		// matching the MM and dd of the pattern parsed below.
		String nowTime = year + "-" + months + "-" + dates;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 设置当天开始毫秒数
		String s1 = nowTime + " 00:00:00";
		// If parsing fails, timeStart stays 0, so day differences are counted from the epoch
		// instead of local midnight.
		long timeStart = 0;
		try {
			Date date1 = sdf.parse(s1);
			timeStart = date1.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		while (c.moveToNext()) {
			// 设置该事件毫秒数
			long dataTime = Long.parseLong(c.getString(3) + "");
			// 计算差值天数
			// Counts local calendar days, so a 23- or 25-hour day and any hour of yesterday count right.
			long time = (long) Math.floor((dataTime + TimeZone.getDefault().getOffset(dataTime)
					- timeStart - TimeZone.getDefault().getOffset(timeStart)) / (1000.0 * 60 * 60 * 24));
			String TimeShow = null, titles = null;
			int bgcolor = 1;
			// Worked example: an event at 23:00 yesterday lies one hour before midnight, so the
			// quotient is about -0.04 and floor gives -1, shown as "1" with the After text and
			// colour 1; 15:00 today gives 0.625, floored to 0 and shown as today.
			if (time < 0) {
				// 在当天以前
				TimeShow = -time + "";
				bgcolor = 1;
				titles = getResources().getString(R.string.After);
			} else if (time > 0) {
				// 当天以后
				TimeShow = time + "";
				bgcolor = 3;
				titles = getResources().getString(R.string.Also);
			} else if (time == 0) {
				// 当天
				TimeShow = getResources().getString(R.string._today);
				bgcolor = 2;
				titles = getResources().getString(R.string._Is);
			}
			ItemModel mItemModel = new ItemModel();
			mItemModel.set_id(c.getString(0));
			mItemModel.setShijian(c.getString(1));
			mItemModel.setZhuantai(titles);
			mItemModel.setTimes(TimeShow);
			mItemModel.setBgcolor(bgcolor);
			list.add(mItemModel);
		}
		c.close();
		adapter = new ItemModelAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only queues the id; the delete happens in onOptionsItemSelected when the save
				// item is chosen.
				listID.add(list.get(position).get_id());
				view.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//actionBar
		MenuInflater mInflater = new MenuInflater(this);
		mInflater.inflate(R.menu.add_to, menu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			//结束
			finish();
			break;
		case R.id.add_save:
			// 删除数据
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Runs one delete per queued id against the table chosen in onCreate; an empty listID
			// deletes nothing.
			for (int i = 0; i < listID.size(); i++) {
				String sql = "delete from " + TabName[mTabIndex] + " where _id  = " + listID.get(i);
				db.execSQL(sql);
			}
			db.close();
			// readData reopens the database through dbHelper after the close above.
			readData();
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit, leaving the window's other flags
			// unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
