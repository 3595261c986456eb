/*
 * Empty AppCompatActivity subclass that both activities in this code extend.
 */
package com.aldanix.supertime.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
