/*
 * Shows a static screen: on creation it only inflates the about layout.
 */
package com.aldanix.supertime;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, shown from the drawer's "About" tab.
 */
public class AboutProject extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
