/*
 * Password gate screen that compares the typed text with the "password" value in the private
 * "MyDate" preferences. On a match it sets "isValidate" to true, starts MainActivity and finishes
 * itself. On a mismatch it clears the field and shows an error hint. On KitKat and later it tints
 * a translucent status bar and pads the root layout to make room for it.
 */
package com.aldanix.supertime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class Validate extends Activity {
   
	private EditText mPassword;
	private Button mOkButton;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	private Intent intent;
	private RelativeLayout validateLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate);
		
		// The root layout has to be found before initSystemBar, which sets its padding.
		validateLayout = (RelativeLayout)findViewById(R.id.validateLayout);
		initSystemBar();
		
		getActionBar().setIcon(R.drawable.iconb);
		mPassword = (EditText) findViewById(R.id.password);
		mOkButton = (Button) findViewById(R.id.okbutton);
		mSharedPreferences = getSharedPreferences("MyDate",Activity.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		intent = new Intent(this, MainActivity.class);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String password = mPassword.getText().toString();
				// With no stored password the default is the empty string, so an empty entry
				// matches.
				if (mSharedPreferences.getString("password", "").equals(password)) {
					mEditor.putBoolean("isValidate",true);
					mEditor.commit();
					startActivity(intent);
					// Finishing removes this screen from the back stack, so going back from
					// MainActivity does not return here.
					finish();
				} else {
					// Clearing the text makes the hint visible, so the error message replaces the
					// wrong entry.
					mPassword.setText(null);
					mPassword.setHint(R.string._Incorrectpassword);

				}
			}
		});
	}
	
	private void initSystemBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setStatusBarTintResource(R.color.action_bar_color);
			SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
			// The top inset includes the action bar height because of the true argument, keeping
			// content below both the translucent status bar and the action bar.
			validateLayout.setPadding(0, config.getPixelInsetTop(true), 0, config.getPixelInsetBottom());
		}
		
	}
	
	// Turns the translucent status bar flag on or off
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus(boolean on){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Changing the flags on winParams has no effect until the attributes are set back on the
		// window.
		win.setAttributes(winParams);
	}
}
