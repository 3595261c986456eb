/*
 * Binds a list of ItemModel objects to list rows: each row shows the model's shijian, zhuantai and
 * Times strings, and its timebg background is coloured from bgcolor. The adapter reads the list it
 * was given directly, so the caller's later changes to that list appear on the next redraw.
 */
package com.aldanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldanix.bean.ItemModel;
import com.aldanix.supertime.R;

import java.util.List;

public class ItemModelAdapter extends BaseAdapter {
	private List<ItemModel> list = null;
	private Context mContext = null;
	public ItemModelAdapter(Context context, List<ItemModel> list) {
		this.mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();	}
	@Override
	public Object getItem(int position) {
		return list.get(position);}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemModel dataItem = list.get(position);
		// A new row is inflated on every call and convertView is ignored; the holder only groups
		// the lookups made within this call.
		ViewHolder viewHolder = new ViewHolder();
		View myView = LayoutInflater.from(mContext).inflate(R.layout.dateitem_layout, null);
		viewHolder.shijian = (TextView) myView.findViewById(R.id.shijian);
		viewHolder.zhuantai = (TextView) myView.findViewById(R.id.zhuantai);
		viewHolder.Times = (TextView) myView.findViewById(R.id.Times);
		viewHolder.mTimesbg = (RelativeLayout) myView.findViewById(R.id.timebg);
		// Colour codes 1, 2 and 3 select the yello, red and blue resources; any other value leaves
		// the layout's own background.
		switch (dataItem.getBgcolor()) {
		case 1:
			viewHolder.mTimesbg.setBackgroundResource(R.color.yello);
			break;
		case 2:
			viewHolder.mTimesbg.setBackgroundResource(R.color.red);
			break;
		case 3:
			viewHolder.mTimesbg.setBackgroundResource(R.color.blue);
			break;
		default:
			break;
		}
		// Longer Times strings get smaller text: six or more characters use size 10, four or five
		// use 20 (so "12345" gets 20), and shorter ones keep the layout's size.
		if(dataItem.getTimes().length() >= 6 ){
			viewHolder.Times.setTextSize(10);
		}else if( dataItem.getTimes().length() >= 4){
			viewHolder.Times.setTextSize(20);
		}
		viewHolder.shijian.setText(dataItem.getShijian());
		viewHolder.zhuantai.setText(dataItem.getZhuantai());
		viewHolder.Times.setText(dataItem.getTimes());
		return myView;
	}
	static final class ViewHolder {
		TextView shijian;
		TextView zhuantai;
		TextView Times;
		RelativeLayout mTimesbg;
	}
}
