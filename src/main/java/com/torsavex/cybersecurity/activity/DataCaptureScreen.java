/*
 * Shows a form for first name, last name and email, sized to a share of the screen width, and runs
 * a Flurry analytics session while the screen is visible. Submit warns with a toast when any
 * trimmed field is empty. No Thanks closes the screen.
 */
package com.torsavex.cybersecurity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torsavex.cybersecurity.R;
import com.flurry.android.FlurryAgent;

public class DataCaptureScreen extends Activity implements View.OnClickListener{

	private Button noThanks;
	private Button submit;
	private EditText firstName;
	private EditText lastName;
	private EditText email;
	private boolean isTablet;
	private int width;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.datacapturescreen);
		
		this.isTablet = getResources().getBoolean(R.bool.isTablet);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Read before initUI, which sizes the three fields from this pixel width.
			width = metrics.widthPixels;
		
		CustomPDFViewerActivity.LOG.info("In Data Capture Screen");
		initUI();
	}
	
	private void initUI()
	{
		firstName = (EditText)findViewById(R.id.firstName);
		lastName = (EditText)findViewById(R.id.lastName);
		email = (EditText)findViewById(R.id.emailid);
		
		// Tablets get half the width and phones 80%. At 1080 px that is 540 or 864, and the cast
		// drops any fraction (1081 * 0.5 = 540.5 gives 540).
		if(this.isTablet)
		{
			firstName.getLayoutParams().width = (int) (width * 0.5);
			lastName.getLayoutParams().width = (int) (width * 0.5);
			email.getLayoutParams().width = (int) (width * 0.5);
		}
		else
		{
			firstName.getLayoutParams().width = (int) (width * 0.8);
			lastName.getLayoutParams().width = (int) (width * 0.8);
			email.getLayoutParams().width = (int) (width * 0.8);
		}
		
		submit = (Button)findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);
		
		noThanks = (Button)findViewById(R.id.btn_nothanks);
		noThanks.setOnClickListener(this);
	}

	/*------------------ Flurry Methods ----------------- */
	@Override
	protected void onStart() 
	{
		super.onStart();
		FlurryAgent.setReportLocation(true);
		// Paired with onEndSession in onStop, so a session spans the time the screen is started.
		// Location reporting is switched on before the session opens.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public void onClick(View v) 
	{
		if(v == submit)
		{
			// Read the user entered data
			String strFirstName = firstName.getText().toString().trim();
			String strLastName = lastName.getText().toString().trim();
			String strEmail = email.getText().toString().trim();
			
			// Trimming happens first, so a field holding only spaces counts as empty.
			if(strFirstName.length() <= 0 || strLastName.length() <= 0 || strEmail.length() <= 0)
			{
				Toast.makeText(this, "All fields are mandatory", Toast.LENGTH_LONG).show();
			}
		}
		else if(v == noThanks)
		{
			finish();
		}
	}
}
