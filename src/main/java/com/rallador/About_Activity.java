/*
 * Shows the about_activity layout, which holds the app name and the about text.
 */
package com.rallador;

import android.app.Activity;
import android.os.Bundle;

public class About_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}
}
