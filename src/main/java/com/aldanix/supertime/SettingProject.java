/*
 * Settings screen that turns password protection on or off and stores the password. The toggle and
 * the save button both write to the private "MyDate" preferences under "isSave" and "password",
 * the same file and password key that Validate checks typed text against. Saved state is loaded
 * into the views before any listener is attached.
 */
package com.aldanix.supertime;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

public class SettingProject extends Activity {
	
	private ToggleButton switcher;
	private LinearLayout setPasswordLayout;
	private EditText passwordEditText;
	private Button savePasswordButton;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	private String mPasswordString = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_menu);
	
		switcher = (ToggleButton)findViewById(R.id.mTogBtn);
		setPasswordLayout = (LinearLayout)findViewById(R.id.setPasswordLayout);
		passwordEditText = (EditText)findViewById(R.id.passwordEditText);
		savePasswordButton = (Button)findViewById(R.id.savePasswordButton);
		mSharedPreferences = getSharedPreferences("MyDate",Activity.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		// The field is filled with any stored password even when protection is off, so turning the
		// toggle on later shows the old value.
		passwordEditText.setText(mSharedPreferences.getString("password", ""));
		if (mSharedPreferences.getBoolean("isSave", false)) {
			// This runs before the listener is attached at the end of onCreate, so restoring the
			// checked state does not trigger a preferences write.
			switcher.setChecked(true);
			setPasswordLayout.setVisibility(View.VISIBLE);
			passwordEditText.setText(mSharedPreferences.getString("password", ""));
		}
		
		savePasswordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mPasswordString = passwordEditText.getText().toString();
				// Empty input only shows a toast and writes nothing, so the earlier password and
				// "isSave" value stay as they were.
				if (mPasswordString == "" || mPasswordString.equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.Password_can_not_be_empty), Toast.LENGTH_SHORT).show();
				}else {
					// A successful save also forces "isSave" to true, whatever the toggle
					// currently shows.
					mEditor.putBoolean("isSave", true);
					mEditor.putString("password", mPasswordString);
					mEditor.commit();
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string._save_OK), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					setPasswordLayout.setVisibility(View.VISIBLE);
					passwordEditText.setText(mSharedPreferences.getString("password", ""));
					mEditor.putBoolean("isSave",true);
					mEditor.commit();
				}else {
					// Turning protection off hides the layout and clears only the flag; the stored
					// password stays in preferences and reappears if the toggle is turned back on.
					setPasswordLayout.setVisibility(View.GONE);
					mEditor.putBoolean("isSave",false);
					mEditor.commit();
				}
			}
		};
		switcher.setOnCheckedChangeListener(changeListener);
		
		
	}

}
