/*
 * Collects name, age and gender once, stores them in SharedPreferences, then opens MainActivity.
 * onCreate assigns Utility.sharedPreferences, which other screens read, and goes straight to
 * MainActivity when a name is already saved. Otherwise the enter button's listener checks name,
 * then age, then parses the age, and writes the three values only when all checks pass.
 */
package et.ludidy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import fenrenex.mp.R;

import et.ludidiy.model.Utility;
import et.ludidy.outletActivity.InfoActivity;

public class LoginActivity extends ActionBarActivity {
	EditText nameEditText,ageEditText;
	Spinner genderSpinner;
	Button enterButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any screen that reads Utility.sharedPreferences; the preferences file is
		// named after the package.
		Utility.sharedPreferences = getSharedPreferences(getApplicationContext().getPackageName(),
				MODE_PRIVATE);
		// A non-empty saved name counts as an existing profile.
		if(Utility.sharedPreferences.getString(Utility.prefName, "").length()!=0){
			startActivity(new Intent(this,MainActivity.class));
			finish();
		}
		setContentView(R.layout.login);
		init();
		addOnClickListeners();
		
	}

	private void init() {
		nameEditText=(EditText)findViewById(R.id.editText1_name);
		ageEditText=(EditText)findViewById(R.id.editText2_age);
		genderSpinner=(Spinner)findViewById(R.id.spinner1_gender);
		enterButton=(Button)findViewById(R.id.button1_enter);
	}

	private void addOnClickListeners() {
		enterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name=nameEditText.getText().toString().trim();
				if(name.length()==0){
					Toast.makeText(getApplicationContext(), "Enter Name!", 
							Toast.LENGTH_SHORT).show();
				} else {
					String ageTxt = ageEditText.getText().toString().trim();
					if (ageTxt.length() == 0) {
						Toast.makeText(getApplicationContext(),
								"Enter Age!", Toast.LENGTH_SHORT).show();
					} else {
						int age;
						try {
							// Non-numeric text such as "2a" shows a toast and returns, leaving
							// preferences unchanged; a negative number parses and is accepted.
							age=Integer.parseInt(ageTxt);								
						} catch (NumberFormatException e) {
							Toast.makeText(getApplicationContext(),
									ageTxt+" is not number!", Toast.LENGTH_SHORT).show();
							return;
						}
						
						int genderPositon = genderSpinner.getSelectedItemPosition();
						boolean genderIsMale;
						// Spinner position 1 means female; any other position, including 0 or no
						// selection, means male.
						if (genderPositon == 1)
							genderIsMale = false;
						else
							genderIsMale = true;
						
						// Each value is committed separately, name first, then age and gender;
						// MainActivity starts only after all three commits.
						Utility.sharedPreferences.edit().putString(Utility.prefName,name).
								commit();
						Utility.sharedPreferences.edit().putInt(Utility.prefAge, age).
								commit();
						Utility.sharedPreferences.edit().putBoolean(Utility.prefGenderIsMale, genderIsMale).
								commit();
						
						startActivity(new Intent(LoginActivity.this,MainActivity.class));
						finish();
					}
					
				}
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.info_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.info_item){
			startActivity(new Intent(this,InfoActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
