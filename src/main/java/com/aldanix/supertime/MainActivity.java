/*
 * Shows the home screen: four swipeable pages, each listing the events of one category table with
 * a day count to or from today, plus a side drawer. A TabHost of four tab titles and the ViewPager
 * mirror each other. The static mPosition records the selected page so it can be passed to
 * AddItem, EditItem and DetailedItem and restored in onResume. Every onResume rebuilds all pages
 * from the database. A stored isSave flag without isValidate sends the user to Validate first, and
 * onDestroy clears isValidate again.
 */
package com.aldanix.supertime;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldanix.adapter.ItemModelAdapter;
import com.aldanix.adapter.MyPagerAdapter;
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
 *  首页
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private DrawerLayout mDrawerLayout;
	private LinearLayout mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private String mTitle;

	private LocalActivityManager mLocalActivityManager;
	private TabHost mTabHost;
	private ViewPager mViewPager;// ViewPager
	/**
	 * Number of pages and tabs; also used as the ViewPager's offscreen page limit.
	 */
	private static final int PAGER_NUM = 4;// 固定值
	/**
	 * Static, so the selected page outlives this instance and is restored when the activity is
	 * rebuilt in the same process; index 0 to 3 follows the table order moren, gonzuo, shenghuo,
	 * jinian.
	 */
	private static int mPosition = 0; // 搁在ViewPager值

	private TabHost mTabHost2;

	private MyDatabaseHelper dbHelper;

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化系统资源
		initApp();
		// initApp has already run, and its return leaves only initApp, so this and the rest of
		// onCreate still run even when it has called finish.
		setContentView(R.layout.activity_main);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (LinearLayout) findViewById(R.id.left_linear);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost2 = (TabHost) findViewById(R.id.tabhost2);
		
		// Must follow the findViewById calls, because initSystemBar pads the views found above.
		initSystemBar();
		
		// Saved so onDrawerClosed can put the original title back after onDrawerOpened replaced
		// it.
		mTitle = (String) getTitle();
		// 实例化SqliteHelper
		dbHelper = new MyDatabaseHelper(this, "myDict.db3", 1);
		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,R.string.drawer_close) {
			
			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActionBar().setTitle(getResources().getString(R.string.Please_choose) );
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
			
			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
			
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.iconb);
		
		// The manager hosts the activities that mTabHost2's intent tabs embed; dispatchCreate here
		// and the dispatch calls in onResume, onPause and onDestroy pass this activity's lifecycle
		// on to them.
		mLocalActivityManager = new LocalActivityManager(this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);// 保存管理活动状态
		
		// setListener uses mViewPager and mTabHost, so it has to run after both init calls.
		initTabHost(this);
		initPagerView(this);
		setListener();
	}
	
	/**
	 * 
	 * @Description 访问页面安全 1、默认开启密码校验、关闭防跳过验证 2、关闭密码，退出应用関闭防跳过检测
	 */
	private void initApp() {
		// Reads the flags isSave and isValidate from the private "MyDate" preferences; mEditor is
		// kept for onDestroy.
		mSharedPreferences = getSharedPreferences("MyDate", Activity.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		// 取出mSharedPreferences文件中的值，如果文件中没有值，则返回默认值false
		if (mSharedPreferences.getBoolean("isSave", false)
				&& !mSharedPreferences.getBoolean("isValidate", false)) {
			startActivity(new Intent(this, Validate.class));
			// 关闭当前页面
			finish();
			return;
		}
	}
	
	/**
	 * 设置状态栏
	 */
	private void initSystemBar() {
		//只有4.4以上，状态栏才可以改变
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
			this.setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.action_bar_color);//通知栏所需颜色  
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            // Each padded view gets the status bar inset on top and the navigation bar inset at
            // the bottom, so content is not drawn under the translucent bars.
            mDrawerLayout.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
            mDrawerList.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
            mTabHost.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
        }
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// If the nav drawerLayout is open, hide action items related to the
		// content view
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		// Runs after each invalidateOptionsMenu from the drawer callbacks, so the add and edit
		// actions disappear while the drawer is open.
		menu.findItem(R.id.action_news).setVisible(!drawerOpen);
		menu.findItem(R.id.action_edits).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// The toggle consumes the home icon tap and opens or closes the drawer; other items fall
		// through to the switch.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			flag = true;
		} else {
			// Handle your other action bar items...
			Intent mIntent = null;
			Bundle mbBundle = new Bundle();
			// mPosition as a string, for example "2" on the third page, tells AddItem or EditItem
			// which table to work on; EditItem parses it as an index into its own table list.
			mbBundle.putString("type", mPosition + "");
			switch (item.getItemId()) {
			// 添加记事
			case R.id.action_news:
				mIntent = new Intent(MainActivity.this, AddItem.class);
				mIntent.putExtras(mbBundle);
				startActivity(mIntent);
				break;
			case R.id.action_edits:
				// 编辑记事
				mIntent = new Intent(MainActivity.this, EditItem.class);
				mIntent.putExtras(mbBundle);
				startActivity(mIntent);
				break;
			}
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = null;

		// Position 1 opens settings and position 2 opens the about screen; any other position only
		// closes the drawer.
		switch (position) {
		case 1:
			// 项目设置
			mIntent = new Intent(MainActivity.this, SettingProject.class);
			startActivity(mIntent);
			break;
		case 2:
			// 关于项目
			mIntent = new Intent(MainActivity.this, AboutProject.class);
			startActivity(mIntent);
			break;
		}
		// 关闭侧滑栏
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	private void setListener() {
		// Tab and page stay in step both ways: a tab change moves the pager, and a swiped page
		// selects the matching tab and is stored in mPosition; updateTab recolours the titles
		// after each change.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				int currentIndex = mTabHost.getCurrentTab();
				mViewPager.setCurrentItem(currentIndex);
				updateTab(mTabHost);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				hightLightCurrentTabhost(position);
				mPosition = position;
				updateTab(mTabHost);
			}
		});
	}

	/**
	 * Also recolours the titles, since the tab change listener may not be the path that moved the
	 * selection.
	 */
	protected void hightLightCurrentTabhost(int position) {
		mTabHost.setCurrentTab(position);
		updateTab(mTabHost);
	}

	private void initPagerView(Context context) {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		LayoutInflater lf = LayoutInflater.from(context);// 实例化LayoutInflater
		// All four pages use the same pager1 layout; initPagerItem fills each one from its own
		// table.
		View view1 = lf.inflate(R.layout.pager1, null);
		initPagerItem(view1, 0);
		View view2 = lf.inflate(R.layout.pager1, null);
		initPagerItem(view2, 1);
		View view3 = lf.inflate(R.layout.pager1, null);
		initPagerItem(view3, 2);
		View view4 = lf.inflate(R.layout.pager1, null);
		initPagerItem(view4, 3);
		List<View> viewlist = new ArrayList<View>();
		viewlist.add(view1);
		viewlist.add(view2);
		viewlist.add(view3);
		viewlist.add(view4);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewlist);
		mViewPager.setAdapter(myPagerAdapter);
		// A limit of PAGER_NUM keeps all four pages alive, so none is destroyed and rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(PAGER_NUM);
	}

	/**
	 * Maps page index to table name; the order 0 to 3 must match the tab order in initTabHost and
	 * the table order in EditItem.
	 */
	private void initPagerItem(View view1, int num) {
		ListView list = (ListView) view1.findViewById(R.id.pager_list);
		TextView tv = (TextView) view1.findViewById(R.id.zhangwuText);
		switch (num) {
		case 0:
			selectAndModel("moren", list, tv);
			break;
		case 1:
			selectAndModel("gonzuo", list, tv);
			break;
		case 2:
			selectAndModel("shenghuo", list, tv);
			break;
		case 3:
			selectAndModel("jinian", list, tv);
			break;
		}
	}

	private void initTabHost(Context context) {
		// setup with the activity manager is needed because mTabHost2's tabs run whole activities;
		// the four mTabHost tabs all point at the shared tabcontent, since the visible content
		// comes from the ViewPager.
		mTabHost.setup(mLocalActivityManager);
		mTabHost.addTab(mTabHost
				.newTabSpec("A")
				.setIndicator(getResources().getText(R.string.moren))
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost
				.newTabSpec("B")
				.setIndicator(getResources().getText(R.string.gonzuo))
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost
				.newTabSpec("C")
				.setIndicator(getResources().getText(R.string.shenhuo))
				.setContent(android.R.id.tabcontent));
		mTabHost.addTab(mTabHost
				.newTabSpec("D")
				.setIndicator(getResources().getText(R.string.jinian))
				.setContent(android.R.id.tabcontent));
		// Applies the title style once, before any tab change has happened.
		updateTab(mTabHost);

		mTabHost2.setup(mLocalActivityManager);
		mTabHost2.addTab(mTabHost2
				.newTabSpec("E")
				.setIndicator(getResources().getText(R.string._setting))
				.setContent(new Intent(this, SettingProject.class)));
		mTabHost2.addTab(mTabHost2
				.newTabSpec("F")
				.setIndicator(getResources().getText(R.string._about))
				.setContent(new Intent(this, AboutProject.class)));
		updateTab(mTabHost2);
	}

	/**
	 * 
	 * @Description 从本地数据库中读取数据，并且显示对应的提醒
	 */
	public void selectAndModel(String TabNames, ListView list, TextView tv) {
		// 查询数据库
		Cursor c = dbHelper.getReadableDatabase().rawQuery(
				"select * from " + TabNames, null);

		// final so the click listener below can look up the tapped item by its position.
		final List<ItemModel> lists = new ArrayList<ItemModel>();
		Time mTime = new Time();// 初始化Time
		mTime.setToNow();// 获取当前时间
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
		// 当前日期
		String nowTime = year + "-" + months + "-" + dates;
		// Time.month is 0-based, hence the +1 above; the padded parts form yyyy-MM-dd to match
		// this pattern, and midnight of that date in the default time zone becomes timeStart,
		// which stays 0 if parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 设置当天开始毫秒数
		String s1 = nowTime + " 00:00:00";
		long timeStart = 0;
		try {
			Date date1 = sdf.parse(s1);
			timeStart = date1.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int i = 0;
		while (c.moveToNext()) {
			// 设置该事件毫秒数
			long dataTime = Long.parseLong(c.getString(3) + "");
			// 计算差值天数
			// Counts local calendar days, so a 23- or 25-hour day and any hour of yesterday count right.
			long time = (long) Math.floor((dataTime + TimeZone.getDefault().getOffset(dataTime)
					- timeStart - TimeZone.getDefault().getOffset(timeStart)) / (1000.0 * 60 * 60 * 24));
			String TimeShow = null, titles = null;

			int bgcolor = 1;

			// Example: an event at 12:00 two days ahead is 2.5 days after midnight, so floor gives
			// 2, shown as "2" with the Also text and colour 3; an event at 08:00 today gives 0.33,
			// floored to 0 and shown as today with colour 2.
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
			// Column 4 is set only here, for DetailedItem; the models built in EditItem leave it
			// unset.
			mItemModel.setmDates(c.getString(4));
			mItemModel.setBgcolor(bgcolor);
			lists.add(mItemModel);
			i++;
		}
		// i counts rows, so an empty table shows the zhangwuText view and any row hides it.
		if (i > 0) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
		}
		ItemModelAdapter myAdapter = new ItemModelAdapter(this, lists);
		list.setAdapter(myAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle data = new Bundle();
				// mPosition is read at tap time, when it is the page being shown, so DetailedItem
				// gets the index of the table the tapped item came from.
				data.putString("tabName", mPosition + "");
				data.putSerializable("itemModel", lists.get(position));
				startActivity(new Intent(MainActivity.this,
						DetailedItem.class).putExtras(data));
			}
		});
		c.close();
		// Closes the helper after each page; the next call reopens the database through
		// getReadableDatabase.
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	private void updateTab(final TabHost tabHost) {
		// Styles every tab title as 16sp serif italic, with the current tab in the blue colour and
		// the others in qita.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextSize(16);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.blue));
			} else {
				tv.setTextColor(this.getResources().getColorStateList(
						R.color.qita));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
		// Rebuilds all four pages from the database on each resume, including the first one right
		// after onCreate, so rows added or deleted elsewhere show up.
		initPagerView(this);
		// Puts back the page stored in the static mPosition, because the new adapter set just
		// above starts the pager at the first page.
		mTabHost.setCurrentTab(mPosition);
		mViewPager.setCurrentItem(mPosition);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the embedded activities whether this pause ends the activity.
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	/**
	 * 退出时重置验证状态
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(isFinishing());
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Clearing isValidate here means the next start with isSave set goes through Validate
		// again in initApp.
		mEditor.putBoolean("isValidate", false);
		mEditor.commit();
	}

}
