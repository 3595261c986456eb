/*
 * Lets the user create an entry or edit an existing one, and writes it to one of four SQLite
 * tables. onCreate resolves label arrays from string resources, chooses add or edit mode from the
 * Intent, and builds a four-row list (date, type, remind, repeat) shown through MyAdapter. Tapping
 * a row opens a dialog that changes the shared lists entry; the date and type dialogs also change
 * the nowTime and mTabIndex fields. The save menu action reads those fields and the EditText, then
 * inserts, updates, or deletes and reinserts the entry before finishing.
 */
package com.aldanix.supertime;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldanix.bean.ItemModel;
import com.aldanix.util.MyDatabaseHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddItem extends Activity {
	/**
	 * Index arrays kept in step: xuhao, Items and TabName are all indexed by mTabIndex, which runs 0 to
	 * 3. Adding a category means extending all of them in the same order.
	 */
	private int[] xuhao = { 0, 1, 2, 3 };
	private int[] IItems = { R.string.moren, R.string.gonzuo, R.string.shenhuo,
			R.string.jinian };
	private String[] Items = new String[4];
	private int[] TTXItems = { R.string._no, R.string._Remind_of_the_day,
			R.string._One_day_to_remind };
	private String[] TXItems = new String[3];
	private int[] CCFItems = { R.string._no, R.string._The_annual,
			R.string.On_a_monthly_basis };
	private String[] CFItems = new String[3];

	private MyAdapter adapter;
	private MyDatabaseHelper dbHelper;
	/**
	 * TabName[mTabIndex] is concatenated into SQL as the table name, so each entry must name a
	 * table in the opened database.
	 */
	private String[] TabName = { "moren", "gonzuo", "shenghuo", "jinian" };
	private List<AddModel> lists;
	private ActionBar actionBar;
	private ListView mListView;
	private LinearLayout linearLayoutAdd;
	private EditText mEditText;
	/**
	 * Category index from 0 to 3; it starts from the Intent, the type dialog can change it, and
	 * save uses it to pick the table.
	 */
	private int mTabIndex;
	/**
	 * Selected date as yyyy-MM-dd; save appends " 00:00:00" and parses the result, so the zero
	 * padding matters.
	 */
	private String nowTime;
	private String type;
	/**
	 * Millis of the chosen day's midnight; because it is a field, it keeps its previous value (0
	 * at first) if parsing fails.
	 */
	private long timeStart;
	private boolean isEdit = false;
	private ItemModel itemModel;
	/**
	 * Table the edited entry came from, compared on save to detect a category change.
	 */
	private String oldTabName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_to);
		for (int i = 0; i < Items.length; i++) {
			Items[i] = this.getResources().getString(IItems[i]);
		}
		// One loop fills both TXItems and CFItems, so TTXItems and CCFItems must have the same
		// length as TXItems.
		for (int i = 0; i < TXItems.length; i++) {
			TXItems[i] = this.getResources().getString(TTXItems[i]);
			CFItems[i] = this.getResources().getString(CCFItems[i]);
		}
		linearLayoutAdd = (LinearLayout) findViewById(R.id.linearLayoutAdd);
		mListView = (ListView) findViewById(R.id.add_toListView);
		initSystemBar();
		mEditText = (EditText) findViewById(R.id.shijiangming);
		actionBar = this.getActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setIcon(R.drawable.iconb);
		// Opens myDict.db3 at version 1; each write below closes both the database and this
		// helper.
		dbHelper = new MyDatabaseHelper(this, "myDict.db3", 1);
		Intent intent = this.getIntent();
		// getExtras() must be non-null and "type" must hold an integer string; 8 means edit, and
		// any other value is used as the category index, which must be 0 to 3 because
		// Items[mTabIndex] is read below.
		type = intent.getExtras().getString("type");
		mTabIndex = Integer.parseInt(type);
		if (mTabIndex == 8) { // 用于编辑
			isEdit = true;
			// Edit mode expects the entry under "itemModel" and its category index as a numeric
			// string under "tabName"; the entry's stored date becomes nowTime.
			itemModel = (ItemModel) intent.getSerializableExtra("itemModel");
			mTabIndex = Integer.parseInt(intent.getStringExtra("tabName"));
			oldTabName = TabName[mTabIndex];
			mEditText.setText(itemModel.getShijian());
			nowTime = itemModel.getmDates();			
		} else {  //添加事件时
			Time time = new Time();
			time.setToNow();
			int year = time.year;
			// Time.month is zero-based, hence the +1; months and days under 10 get a leading zero,
			// so month 3 and day 7 become "03" and "07".
			int month = time.month + 1;
			int date = time.monthDay;
			String m = month+"";
			String d = date+"";
			if(month < 10 )
				m = "0"+month;
			if(date < 10)
				d = "0"+date;
			nowTime = year + "-" + m + "-" + d;
		}
		int[] biaoTi = { R.string._date, R.string._type, R.string._remind, R.string._repeat };
		// Initial row values: the date, the current category label, and the first remind label for
		// both the remind and the repeat rows.
		String[] neiRon = { nowTime, Items[mTabIndex], TXItems[0], TXItems[0] };
		lists = new ArrayList<AddModel>();
		for (int i = 0; i < biaoTi.length; i++) {
			AddModel addModel = new AddModel();
			addModel.setBiaoti(this.getResources().getString(biaoTi[i]));
			addModel.setNeiron(neiRon[i]);
			lists.add(addModel);
		}
		adapter = new MyAdapter(this, lists);
		mListView.setAdapter(adapter);
		// The row position decides which dialog opens; positions follow the order of biaoTi.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0:
					alertDataDialog();
					break;
				case 1:
					alertFenlei();
					break;
				case 2:
					tixinFenlei();
					break;
				case 3:
					confuFenlei();
					break;
				default:
					break;
				}
			}
		});
	}

	public void alertDataDialog() {
		Calendar c = Calendar.getInstance();
		// The picker opens at today's date, even in edit mode.
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// DatePicker months are zero-based as well; the padding matches onCreate so that
				// save can parse the string.
				int r = month + 1;
				String m = r+"";
				String d = dayOfMonth+"";
				if(r < 10 )
					m = "0"+r;
				if(dayOfMonth < 10)
					d = "0"+dayOfMonth;
				nowTime = year + "-" + m + "-" + d;
				// Row 0 and nowTime are set together, so the date row always shows the date that
				// save will use.
				lists.get(0).setNeiron(nowTime);
				adapter.notifyDataSetChanged();
			}
		}, c.get(Calendar.YEAR),  c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)) .show();
	}

	public void alertFenlei() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because xuhao[i] equals i, the dialog preselects the current category.
		builder.setTitle(R.string._type)
				.setSingleChoiceItems(Items, xuhao[mTabIndex],
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The xuhao and TabName values stored on this row are not read
								// anywhere else in this class.
								lists.get(1).setNeiron("" + Items[which]);
								lists.get(1).setXuhao("" + xuhao[which]);
								lists.get(1).setTabName("" + TabName[which]);
								// Save reads mTabIndex, so this choice decides the target table.
								mTabIndex = which;
								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	public void tixinFenlei() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Updates row 2's text with the chosen label; the dialog opens with the first option
		// checked each time.
		builder.setTitle(R.string._remind).setSingleChoiceItems(TXItems, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lists.get(2).setNeiron("" + TXItems[which]);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public void confuFenlei() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Updates row 3's text with the chosen label; the dialog opens with the first option
		// checked each time.
		builder.setTitle(R.string._repeat).setSingleChoiceItems(CFItems, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lists.get(3).setNeiron("" + CFItems[which]);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void initSystemBar() {
		// On API 19 and above, makes the status bar translucent and tinted, and pads the root
		// layout by the top and bottom insets the library reports, so content stays clear of the
		// system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.action_bar_color);
			SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
			linearLayoutAdd.setPadding(0, config.getPixelInsetTop(true), 0,
					config.getPixelInsetBottom());
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on) {
		Window win = this.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only the FLAG_TRANSLUCENT_STATUS bit is set or cleared; other window flags are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.add_to, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Checkable items get checked; every selection then returns true, so it counts as handled.
		if (item.isCheckable()) {
			item.setChecked(true);
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.add_save:
			// The table comes from mTabIndex as it stands now, after any change made in the type
			// dialog.
			String tbName = TabName[mTabIndex];
			String word = mEditText.getText().toString();
			// Row 0 always holds nowTime, so the detail and nowtime columns receive the same date
			// string.
			String detail = lists.get(0).getNeiron();
			SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
			// A yyyy-MM-dd date plus " 00:00:00" parses to midnight in the device's default time
			// zone; those millis are stored in mmll as a decimal string.
			String startTime = nowTime + " 00:00:00";
			 try {
				 timeStart = sdf.parse(startTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String mmll = timeStart + "";
			// An empty name shows a toast and keeps the screen open; otherwise one of three writes
			// runs and the activity finishes.
			if(word.length() > 0){
				// A changed category moves the entry: it is deleted from the old table by its _id,
				// then inserted into the new table as a new row.
				if(isEdit && !tbName.equals(oldTabName)){  //编辑时换了分类：从原表删除，插入新表
					dbHelper.getReadableDatabase().delete(oldTabName, "_id=?",
							new String[] { itemModel.get_id() });
					insertData(dbHelper.getReadableDatabase(), tbName,
							word, detail, mmll,nowTime);
					AddItem.this.finish();
				}else if(isEdit){  //用于编辑
					updateData(dbHelper.getReadableDatabase(), tbName,
							word, detail, mmll,nowTime);
					AddItem.this.finish();
				}else{      //添加事件时
					insertData(dbHelper.getReadableDatabase(), tbName,
							word, detail, mmll,nowTime);
					AddItem.this.finish();
				}
			}else{
				Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.input_shijian),Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return true;
	}

	/**
	 * The null first value and the four bound values fill the table's columns in order, and
	 * updateData addresses those columns by name as word, detail, mmll and nowtime.
	 */
	private void insertData(SQLiteDatabase db, String tbName, String word,
			String detail, String mmll, String nowtime) {
		// 执行插入数据的语句
		db.execSQL("insert into " + tbName + " values(null , ? , ? ,? ,?)",
				new String[] { word, detail, mmll, nowtime });
		// Closing the database and the helper here means any further write has to reopen through
		// dbHelper; every caller finishes right after.
		db.close();
		if (dbHelper != null)
			dbHelper.close();
	}
	private void updateData(SQLiteDatabase db, String tbName, String word,
			String detail, String mmll, String nowtime) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("detail", detail);
		values.put("mmll", mmll);
		values.put("nowtime", nowtime);
		// Reads itemModel's _id, so it is reached only in edit mode, where itemModel is set.
		db.update(tbName, values, "_id=?", new String[] { itemModel.get_id() });
		db.close();
		if (dbHelper != null)
			dbHelper.close();
	}

	/**
	 * Adapts the same list object that the activity mutates, so calling notifyDataSetChanged after
	 * setNeiron redraws the changed row.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<AddModel> lists;
		private Context mContext;

		public MyAdapter(Context mContext, List<AddModel> lists) {
			this.mContext = mContext;
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates add_to_items anew and puts biaoti and neiron into the two text
			// views.
			AddModel addItem = lists.get(position);
			ViewHolder viewHolder = new ViewHolder();
			View myView = LayoutInflater.from(mContext).inflate(
					R.layout.add_to_items, null);
			viewHolder.biaoti = (TextView) myView.findViewById(R.id.biaoti);
			viewHolder.neiron = (TextView) myView.findViewById(R.id.neiron);
			viewHolder.biaoti.setText(addItem.getBiaoti());
			viewHolder.neiron.setText(addItem.getNeiron());
			return myView;
		}
	}

	/**
	 * Groups the two view lookups MyAdapter makes within a single getView call.
	 */
	static final class ViewHolder {
		TextView biaoti;
		TextView neiron;
	}

	/**
	 * One settings row: biaoti is set once from a string resource, neiron changes with each dialog
	 * choice, and xuhao and tabName are set only by the type dialog.
	 */
	public class AddModel {
		private String biaoti;
		private String neiron;
		private String xuhao;
		private String tabName;

		public String getTabName() {
			return tabName;
		}

		public void setTabName(String tabName) {
			this.tabName = tabName;
		}

		public String getBiaoti() {
			return biaoti;
		}

		public void setBiaoti(String biaoti) {
			this.biaoti = biaoti;
		}

		public String getNeiron() {
			return neiron;
		}

		public void setNeiron(String neiron) {
			this.neiron = neiron;
		}

		public String getXuhao() {
			return xuhao;
		}

		public void setXuhao(String xuhao) {
			this.xuhao = xuhao;
		}

	}
}
