/*
 * Serializable holder for one entry, passed between screens as the "itemModel" Intent extra; every
 * field is a plain get/set pair with no checks.
 */
package com.aldanix.bean;

import java.io.Serializable;

public class ItemModel implements Serializable{
	private String shijian;
	private String zhuantai;
	private String Times;
	private int bgcolor;
	private String mDates;
	/**
	 * Kept as a String because it goes straight into "_id=?" selection arguments.
	 */
	private String _id;
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getShijian() {
		return shijian;
	}
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	public String getZhuantai() {
		return zhuantai;
	}
	public void setZhuantai(String zhuantai) {
		this.zhuantai = zhuantai;
	}
	public String getTimes() {
		return Times;
	}
	public void setTimes(String times) {
		Times = times;
	}
	public int getBgcolor() {
		return bgcolor;
	}
	public void setBgcolor(int bgcolor) {
		this.bgcolor = bgcolor;
	}
	
	public String getmDates() {
		return mDates;
	}
	public void setmDates(String mDates) {
		this.mDates = mDates;
	}
	
	
	
}
