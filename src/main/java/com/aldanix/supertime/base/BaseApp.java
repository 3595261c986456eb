/*
 * LitePal application class whose onCreate runs the superclass setup first, then opens the
 * database through Connector.getDatabase and passes false to LogUtil.isDebug.
 */
package com.aldanix.supertime.base;

import com.aldanix.supertime.util.LogUtil;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class BaseApp extends LitePalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建数据库
        Connector.getDatabase();

        // 设置不记录日志
        LogUtil.isDebug(false);
    }
}
