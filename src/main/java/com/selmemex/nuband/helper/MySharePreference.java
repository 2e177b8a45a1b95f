/*
 * Stores and reads the app language in the private preference file named by SPREF_NAME, under the
 * key "Language".
 */
package com.selmemex.nuband.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreference {
	public final static String TAG = "MySharePreference";
	public static final String SPREF_NAME = "USA_Nuband";
	private SharedPreferences mSPref;
	public Context context;

	public MySharePreference(Context context) {
		mSPref = context.getSharedPreferences(SPREF_NAME, Context.MODE_PRIVATE);
		this.context = context;
	}

	public String getLanguage() {
		String language = null;
		if (mSPref != null) {
			// Returns an empty string when no language has been saved yet.
			language = mSPref.getString("Language", "");
		}
		return language;
	}
	
	public void saveLanguage(String language) {
		if (mSPref != null) {
			SharedPreferences.Editor e = mSPref.edit();
			e.putString("Language", language);
			// commit writes synchronously on the calling thread.
			e.commit();
		}
	}
	
}
