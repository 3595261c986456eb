/*
 * Shows every stored time in a vertical RecyclerView backed by an unfiltered LitePal query of the
 * TimeBean table. The list is built once in onCreateView. Later changes reach it only through
 * Refresh, which reads the table again.
 */
package com.aldanix.supertime.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldanix.supertime.R;
import com.aldanix.supertime.base.BaseFragment;
import com.aldanix.supertime.bean.TimeBean;
import com.aldanix.supertime.util.LogUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * List of every item. It reloads on resume when another screen has set isRefresh.
 */
public class AllTimeFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private List<TimeBean> mList;
    private TimeAdapter adapter;
    /**
     * This hides BaseFragment.isRefresh, so code that sets it must name this class.
     */
    public static boolean isRefresh;

    // fragment中的contentView
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_all_time, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // 查询类型
        mList = DataSupport.findAll(TimeBean.class);
        // The adapter receives the queried list itself, and mList keeps the same reference.
        adapter = new TimeAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("debug","refresh");
        // The flag is cleared before reloading, so one request causes exactly one reload.
        if (isRefresh) {
            isRefresh = false;
            Refresh();
        }
    }

    /**
     * Needs onCreateView to have run, because recyclerView is used directly. Each call replaces
     * the adapter with a new one.
     */
    public void Refresh() {
        // The whole table is read again, so adds, edits and deletions made on other screens all
        // show up.
        mList = DataSupport.findAll(TimeBean.class);
        adapter = new TimeAdapter(mList);
        adapter.notifyDataSetChanged();
        // Setting a new adapter makes the RecyclerView drop its old item views and bind them again
        // from the new list.
        recyclerView.setAdapter(adapter);
    }
}
