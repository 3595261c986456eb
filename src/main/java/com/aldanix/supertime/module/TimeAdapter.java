/*
 * RecyclerView adapter that shows each entry as a card with its name and the time between today
 * and the entry. The card's status label and color follow the sign of that gap. A tap opens
 * TimeActivity with the entry. A long press asks for confirmation, then deletes the entry through
 * LitePal and offers an undo that saves it again. After a delete or undo, refreshAdapter reloads
 * the lists in MainActivity.fragments directly instead of using the isRefresh flags.
 */
package com.aldanix.supertime.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldanix.supertime.R;
import com.aldanix.supertime.bean.TimeBean;
import com.aldanix.supertime.util.DateUtil;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    /**
     * The fragments pass in the list they queried; this adapter only reads it, even after a
     * delete.
     */
    private List<TimeBean> mList;
    private Context mContext;
    private View view;

    public TimeAdapter(List<TimeBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken once from the first parent and reused for inflating, colors,
        // strings, dialogs and starting activities.
        if (mContext == null)
            mContext = parent.getContext();
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_time_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TimeBean bean = mList.get(position);

        // This is the gap between today's parsed date and the entry's time; a one-day gap gives
        // 86,400,000 or -86,400,000. periodToString gets the absolute value, so past and future
        // entries are formatted alike.
        Long millis = DateUtil.DateToMillis(DateUtil.getSystemDate()) - bean.getTime();
        // 时间差 相差时间
        String day = DateUtil.periodToString(Math.abs(millis));

        // The three branches cover every value: positive, zero and negative each get their own
        // background color and status string.
        if (millis > 0) {
            holder.colorLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.tvStatus.setText(mContext.getResources().getString(R.string.after));
        } else if (millis == 0) {
            holder.colorLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            holder.tvStatus.setText(mContext.getResources().getString(R.string.just));
        } else if (millis < 0) {
            holder.colorLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.tvStatus.setText(mContext.getResources().getString(R.string.also));
        }
        holder.tvTitle.setText(bean.getName());
        // Text longer than 7 characters drops to size 18 so it fits the card; shorter text gets the
        // layout's 28 back, since holders are reused.
        holder.tvDay.setText(day);
        // 超过7个字符则缩小字号
        if (day.length() > 7)
            holder.tvDay.setTextSize(18);
        else
            holder.tvDay.setTextSize(28);
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured for this position goes to the detail screen as a Parcelable
                // extra.
                mContext.startActivity(new Intent(mContext, TimeActivity.class).putExtra("bean", bean));
            }
        });
        holder.timeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteItem(v, bean);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * Only the positive button deletes. The Snackbar's undo saves the same bean object again and
     * reloads the lists a second time.
     */
    private void deleteItem(final View v, final TimeBean bean) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.delete_time));
        dialog.setMessage(mContext.getResources().getString(R.string.delete_time_ok));
        dialog.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除Item项
                bean.delete();
                // The Snackbar is anchored to the long-pressed view, and its undo runs only if
                // tapped before the Snackbar goes away.
                Snackbar.make(v, mContext.getResources().getString(R.string.successfully_deleted), Snackbar.LENGTH_SHORT)
                        .setAction(mContext.getResources().getString(R.string.recovery), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.deleted_is_cancel), Toast.LENGTH_SHORT).show();
                                // 恢复删除项
                                bean.save();
                                // 刷新Adapter
                                refreshAdapter(bean);
                            }
                        }).show();

                // 刷新Adapter
                refreshAdapter(bean);
            }
        });
        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * The casts go by position, so MainActivity.fragments must hold AllTimeFragment at 0 and the
     * jobs, life and anniversary fragments at 1 to 3. Each Refresh queries the database again. A
     * type other than those three reloads only position 0.
     */
    private void refreshAdapter(TimeBean bean) {
        String type = bean.getType();
        // 刷新AllTimeFragment
        AllTimeFragment fragment0 = (AllTimeFragment)(MainActivity.fragments.get(0));
        fragment0.Refresh();
        // 刷新对应类型的Fragment
        switch (type) {
            case "jobs":
                JobsTimeFragment fragment1 = (JobsTimeFragment)(MainActivity.fragments.get(1));
                fragment1.Refresh();
                break;
            case "life":
                LifeTimeFragment fragment2 = (LifeTimeFragment)(MainActivity.fragments.get(2));
                fragment2.Refresh();
                break;
            case "anniversary":
                AnniversaryFragment fragment3 = (AnniversaryFragment)(MainActivity.fragments.get(3));
                fragment3.Refresh();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the card's views once per inflated item, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvStatus;
        LinearLayout colorLayout;
        TextView tvDay;
        LinearLayout timeLayout;
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            colorLayout = itemView.findViewById(R.id.color_layout);
            tvDay = itemView.findViewById(R.id.tv_day);
            timeLayout = itemView.findViewById(R.id.time_layout);
        }
    }
}
