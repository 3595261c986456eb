/*
 * Form screen that either creates a new entry or edits an existing one, chosen by the "action"
 * extra. For "add" it preselects a category from the static MainActivity.index. For "edit" it
 * copies the fields of the Parcelable "bean" extra into the form. Tapping the date opens a
 * DatePickerDialog. The FAB checks the name, maps the checked radio button to a type string and
 * inserts or updates the row through LitePal. It then flags the stale list fragments through their
 * static isRefresh fields, sets an OK result and closes with onBackPressed.
 */
package com.aldanix.supertime.module;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldanix.supertime.R;
import com.aldanix.supertime.base.BaseActivity;
import com.aldanix.supertime.bean.TimeBean;
import com.aldanix.supertime.util.DateUtil;

import java.util.Calendar;

public class AddTimeActivity extends BaseActivity {
    /**
     * Request code for startActivityForResult; TimeActivity compares against it in
     * onActivityResult before reading the edited bean.
     */
    public static final int REQUEST_CODE = 0x123;

    private TextInputLayout etName;
    private RadioGroup rgType;
    private EditText etMessage;
    private TextView tvDate;
    private Calendar calendar;
    private DatePickerDialog dialog;
    /**
     * In edit mode this is the entry read from the intent; in add mode it stays null until
     * saveBean creates a new one.
     */
    private TimeBean bean;

    /**
     * Callers must be Activities because the result comes back to them. With an action other than
     * "add" or "edit", onCreate fills nothing and the FAB saves nothing before closing.
     */
    public static void actionStart(Activity context, String action) {
        Intent intent = new Intent(context, AddTimeActivity.class);
        intent.putExtra("action", action);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * MainActivity.index picks the category that add mode preselects; 0 has no case in that
     * switch, so it is raised to 1 (work) before onCreate runs.
     */
    public AddTimeActivity() {
        if (MainActivity.index == 0)
            MainActivity.index = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time);

        etName = findViewById(R.id.et_name_layout);
        rgType = findViewById(R.id.rg_type);
        etMessage = findViewById(R.id.et_message);
        tvDate = findViewById(R.id.tv_date);
        Toolbar toolbar = findViewById(R.id.toolbar);

        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        if (action.equals("add")) {
            toolbar.setTitle(getResources().getString(R.string.add_time));
            // Indexes 1, 2 and 3 map to work, life and anniversary; any other value leaves the
            // radio group as the layout defines it.
            switch (MainActivity.index) {
                case 1:
                    rgType.check(R.id.rb_work);
                    break;
                case 2:
                    rgType.check(R.id.rb_life);
                    break;
                case 3:
                    rgType.check(R.id.rb_anniversary);
                    break;
            }
            // 初始化日期
            tvDate.setText(DateUtil.getSystemDate());
        } else if (action.equals("edit")) {
            toolbar.setTitle(getResources().getString(R.string.edit_time));
            bean = intent.getParcelableExtra("bean");
            etName.getEditText().setText(bean.getName());
            etName.getEditText().setSelection(bean.getName().length());

            // These type strings must match the ones the FAB handler writes and the ones the
            // fragments query by.
            switch (bean.getType()) {
                case "jobs": rgType.check(R.id.rb_work); break;
                case "life": rgType.check(R.id.rb_life); break;
                case "anniversary": rgType.check(R.id.rb_anniversary); break;
            }
            tvDate.setText(DateUtil.MillisToDate(bean.getTime()));
            if (!TextUtils.isEmpty(bean.getMessage()))
                etMessage.setText(bean.getMessage());
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces counts as empty and shows the
                // error instead of saving.
                String name = etName.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    etName.setErrorEnabled(true);// 设置为true才显示
                    etName.setError(getResources().getString(R.string.name_is_no_empty));
                } else {
                    etName.setErrorEnabled(false);
                    // Stays null if no radio button is checked, and MainActivity.index is then
                    // left as it was.
                    String type = null;
                    switch (rgType.getCheckedRadioButtonId()) {
                        case R.id.rb_work:
                            type = "jobs";
                            // Recording the chosen category here lets saveBean pass it to
                            // refreshFragment.
                            MainActivity.index = 1;
                            break;
                        case R.id.rb_life:
                            type = "life";
                            MainActivity.index = 2;
                            break;
                        case R.id.rb_anniversary:
                            type = "anniversary";
                            MainActivity.index = 3;
                            break;
                    }
                    // The stored time is whatever DateToMillis returns for the displayed text, so
                    // tvDate must always hold a format it can parse.
                    long millis = DateUtil.DateToMillis(tvDate.getText().toString());
                    String message = etMessage.getText().toString().trim();

                    // The add path inserts a new row; the edit path overwrites the row that has
                    // the original bean's id.
                    if (action.equals("add"))
                        saveBean(name, type, millis, message);
                    else if (action.equals("edit"))
                        updateBean(bean.getId(), name, type, millis, message);
                    // 保存完返回上一页
                    onBackPressed();
                }
            }
        });

        // 弹出日期选择框，初始化当前时间
        calendar = Calendar.getInstance();
        // Created once, with today's year, month and day as its starting date, in edit mode as
        // well.
        dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //将所选的日期在TextView上展示
                tvDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // 点击改变日期
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

    }

    // 保存更改到数据库
    private void saveBean(String name, String type, Long millis, String message) {
        // 保存项到数据库
        bean = new TimeBean();
        // Replaces the bean field with a new entry that save() inserts. Only the chosen category's
        // list and the all-entries list are then flagged for reload.
        bean.setName(name);
        bean.setType(type);
        // 修改时间存入数据库为毫秒值
        bean.setTime(millis);
        bean.setMessage(message);
        bean.save();

        refreshFragment(MainActivity.index);
        setResult(RESULT_OK);
    }

    // 更新数据库
    private void updateBean(int id, String name, String type, Long millis, String message) {
        // 修改项
        bean.setName(name);
        bean.setType(type);
        bean.setTime(millis);
        bean.setMessage(message);
        // Writes the bean's current fields to every row whose id matches the id received with the
        // bean.
        bean.updateAll("id = ?", "" + id);
        // 刷新页面
        refreshFragment(0);
        // refreshFragment(0) just above flags all three category lists, since an edit can move the
        // entry to another type. The updated bean goes back so TimeActivity can show it.
        setResult(RESULT_OK, new Intent().putExtra("bean", bean));
    }

    /**
     * Sets the isRefresh flags of lists that may now be stale; each list reloads at its next
     * onResume. Index 0 flags all three categories, 1 to 3 flag one each, and AllTimeFragment is
     * flagged in every case.
     */
    private void refreshFragment(int index) {
        // 需要刷新的fragment
        switch (index) {
            case 0:
                JobsTimeFragment.isRefresh = true;
                LifeTimeFragment.isRefresh = true;
                AnniversaryFragment.isRefresh = true;
                break;
            case 1:
                JobsTimeFragment.isRefresh = true;
                break;
            case 2:
                LifeTimeFragment.isRefresh = true;
                break;
            case 3:
                AnniversaryFragment.isRefresh = true;
                break;
        }
        // 有新项到来，总要刷新吧
        AllTimeFragment.isRefresh = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
        }
        // Returns true for every item, so all menu events count as handled here.
        return true;
    }
}
