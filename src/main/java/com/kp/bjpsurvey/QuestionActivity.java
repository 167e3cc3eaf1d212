/*
 * Hosts the question screen for one booth and day: it reads the dayNumber, booth_id and boothname
 * extras, sets the day's title and adds the matching day fragment into R.id.container. Every
 * branch follows the same pattern, and each fragment gets the booth id, booth name and day number
 * through newInstance. A fragment is added only when savedInstanceState is null, so recreating the
 * activity keeps the fragment the system restores instead of stacking a second one. A dayNumber
 * outside 1 to 9 leaves the container empty and the default title in place.
 */
package com.kp.bjpsurvey;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey.fragments.Day1Fragment;
import com.kp.bjpsurvey.fragments.Day2Fragment;
import com.kp.bjpsurvey.fragments.Day3Fragment;
import com.kp.bjpsurvey.fragments.Day4Fragment;
import com.kp.bjpsurvey.fragments.Day5Fragment;
import com.kp.bjpsurvey.fragments.Day6Fragment;
import com.kp.bjpsurvey.fragments.Day7Fragment;
import com.kp.bjpsurvey.fragments.Day8Fragment;
import com.kp.bjpsurvey.fragments.Day9Fragment;

public class QuestionActivity extends Activity {
	/**
	 * Read with getInt, so a missing key gives 0, which matches no branch.
	 */
	private int dayNumber;
	private String booth_id,boothname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		// All three extras are required; getExtras() returns null for an intent without extras,
		// and this line then throws.
		dayNumber = getIntent().getExtras().getInt("dayNumber");
		booth_id = getIntent().getExtras().getString("booth_id");
		boothname = getIntent().getExtras().getString("boothname");

		if (dayNumber == 1) {
			setTitle(getString(R.string.day1_title));
			// Only on first creation; after a configuration change the fragment manager restores
			// the fragment it already holds.
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day1Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 2) {
			setTitle(getString(R.string.day2_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day2Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 3) {
			setTitle(getString(R.string.day3_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day3Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 4) {
			setTitle(getString(R.string.day4_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day4Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 5) {
			setTitle(getString(R.string.day5_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day5Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 6) {
			setTitle(getString(R.string.day6_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day6Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 7) {
			setTitle(getString(R.string.day7_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day7Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 8) {
			setTitle(getString(R.string.day8_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day8Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		} 
		else if (dayNumber == 9) {
			setTitle(getString(R.string.day9_title));
			if (savedInstanceState == null) {
				getFragmentManager()
						.beginTransaction()
						.add(R.id.container,
								Day9Fragment.newInstance(booth_id,boothname,dayNumber)).commit();
			}
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// The same context wrapping as in DayActivity, so both screens resolve resources the same
		// way.
		super.attachBaseContext(LocalHelper.onAttach(base));

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu, so the options menu has no items of its own.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// action_settings is consumed and nothing else happens.
		if (id == R.id.action_settings) {
			return true;
		}
		// The up button finishes this screen and returns to the one that started it; when that is
		// DayActivity, its onResume refreshes the day colours.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * The public no-argument constructor lets the framework recreate this fragment when it is
		 * restored.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated without attaching, since the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_question,
					container, false);
			return rootView;
		}
	}
}
