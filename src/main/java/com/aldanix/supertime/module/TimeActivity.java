/*
 * Detail screen for one entry, received as a Parcelable "bean" extra. initView sets the collapsing
 * title to the entry's name. It colors the header image by comparing the entry's time with today's
 * parsed date. It then writes the target date, a note label and the message. The edit button opens
 * AddTimeActivity in edit mode for a result. On an OK result the returned bean replaces the
 * current one, initView runs again, and AllTimeFragment is flagged for reload.
 */
package com.aldanix.supertime.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldanix.supertime.R;
import com.aldanix.supertime.base.BaseActivity;
import com.aldanix.supertime.bean.TimeBean;
import com.aldanix.supertime.util.DateUtil;

public class TimeActivity extends BaseActivity {
    private TimeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        bean = getIntent().getParcelableExtra("bean");
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        ImageView fruitImageView = findViewById(R.id.fruit_image_view);
        TextView fruitContentText = findViewById(R.id.fruit_content_text);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        collapsingToolbarLayout.setTitle(bean.getName());

        // The value is positive when the stored time is earlier than today's parsed date, zero
        // when they are equal, and negative when it is later; TimeAdapter uses the same rule for
        // its colors.
        Long millis = DateUtil.DateToMillis(DateUtil.getSystemDate()) - bean.getTime();
        if (millis > 0) {
            fruitImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (millis == 0) {
            fruitImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (millis < 0) {
            fruitImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreen));
        }

        String target = getResources().getString(R.string.target_date);
        String note = getResources().getString(R.string.note);
        fruitContentText.setText(target + "\t" + DateUtil.MillisToDate(bean.getTime())
                + "\n\n" + note
                + "\n\n" + bean.getMessage());

        FloatingActionButton editTime = findViewById(R.id.edit_time);
        editTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current bean so the form opens filled in; the request code must match
                // the one checked below.
                startActivityForResult(new Intent(TimeActivity.this, AddTimeActivity.class).putExtra("action", "edit").putExtra("bean", bean), AddTimeActivity.REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the edit screen without saving gives no OK result, so the shown bean stays as it
        // was.
        if (requestCode == AddTimeActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            bean = data.getParcelableExtra("bean");
            initView();
            AllTimeFragment.isRefresh = true;
        }
    }
}
