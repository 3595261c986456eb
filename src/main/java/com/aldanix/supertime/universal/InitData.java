/*
 * Seeds three TimeBean entries of type "jobs", taking each name and message from string resources
 * and calling save on each in turn. The first and third get fixed dates and the second gets the
 * current system date, each converted to milliseconds through DateUtil.
 */
package com.aldanix.supertime.universal;

import com.aldanix.supertime.R;
import com.aldanix.supertime.base.BaseApp;
import com.aldanix.supertime.bean.TimeBean;
import com.aldanix.supertime.util.DateUtil;

public class InitData {

    /**
     * All the work happens in the constructor, so every new InitData repeats the three saves, and
     * BaseApp.getContext() must already return a context.
     */
    public InitData() {
        TimeBean firstData = new TimeBean();
        firstData.setName(BaseApp.getContext().getResources().getString(R.string.item1));
        firstData.setType("jobs");
        firstData.setTime(DateUtil.DateToMillis("2015-06-29"));
        firstData.setMessage(BaseApp.getContext().getResources().getString(R.string.msg1));
        firstData.save();

        TimeBean secondData = new TimeBean();
        secondData.setName(BaseApp.getContext().getResources().getString(R.string.item2));
        secondData.setType("jobs");
        // Unlike the fixed dates, this time comes from DateUtil.getSystemDate(), so the second
        // entry's value depends on the day the constructor runs.
        secondData.setTime(DateUtil.DateToMillis(DateUtil.getSystemDate()));
        secondData.setMessage(BaseApp.getContext().getResources().getString(R.string.msg2));
        secondData.save();

        TimeBean thirdData = new TimeBean();
        thirdData.setName(BaseApp.getContext().getResources().getString(R.string.item3));
        thirdData.setType("jobs");
        thirdData.setTime(DateUtil.DateToMillis("2018-02-15"));
        thirdData.setMessage(BaseApp.getContext().getResources().getString(R.string.msg3));
        thirdData.save();
    }
}
