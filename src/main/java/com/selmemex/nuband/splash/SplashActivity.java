/*
 * After a 500 ms delay on a Timer thread, applies any saved language to the app's resources, works
 * out whether this is a first start, opens MainActivity with that flag and closes the splash
 * screen. The saved language is a display string, so it is matched against the app's own localized
 * language names; any other stored value selects English. Destroying the activity cancels the
 * timer, so a task that has not yet run never starts MainActivity.
 */
package com.selmemex.nuband.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selmemex.nuband.been.Profile;
import com.selmemex.nuband.database.DatabaseProvider;
import com.selmemex.nuband.main.MainActivity;
import com.selmemex.nuband_everlast.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity{
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	// Both keys are read from the same private "NUBAND" preferences; a missing
            	// language key skips the locale change.
            	final SharedPreferences mPrefs = getSharedPreferences("NUBAND", MODE_PRIVATE);
            	final String language = mPrefs.getString("KEY_SELECT_LANGUAGE", null);
            	if (language != null) {
            		final Resources resources = getResources();
            		final Configuration config = resources.getConfiguration();
            		final DisplayMetrics dm = resources.getDisplayMetrics();
            		// Comparison uses equals, so the stored text must match the string resource
            		// exactly, including case.
            		if (language.equals(getString(R.string.Français))) {
            			config.locale = Locale.FRENCH;
            		} else if (language.equals(getString(R.string.Deutsch))) {
            			config.locale = Locale.GERMAN;
            		} else if (language.equals(getString(R.string.Spanish))) {
            			config.locale = new Locale("es");
            		} else {
            			config.locale = Locale.ENGLISH;
            		}
            		// Updates the shared Resources before MainActivity is started, so it is
            		// created with the chosen locale.
            		resources.updateConfiguration(config, dm);
            	}
            	// Defaults to true when the key was never written; a stored profile with id 1
            	// still turns it false, e.g. flag true plus existing profile gives false.
            	boolean isNewStartUp = mPrefs.getBoolean("KEY_IS_START_UP", true);
            	if (isNewStartUp) {
                    Profile profile = DatabaseProvider.queryProfile(SplashActivity.this, 1);
                    if (profile != null) {
                        isNewStartUp = false;
                    }
            	}
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("KEY_IS_START_UP", isNewStartUp);
                startActivity(intent);
                finish();
            }
        }, 500);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel drops the pending task; the null check covers a destroy before onCreate assigned
        // the timer.
        if (timer != null) {
            timer.cancel();
        }
    }

}
