/*
 * Switches the screens held in the R.id.layout_content container by tag. addFragment places a
 * fragment there under a tag. showFragment first hides, in one transaction, every fragment
 * registered under one of the tags listed in hideAllFragment, then shows the requested fragment in
 * a second transaction. A fragment added under any other tag is never hidden by it. The hide is
 * committed before the show, so the two are applied in that order.
 */
package com.selmemex.nuband.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.selmemex.nuband_everlast.R;

public class FragmentHelper {
	public static void addFragment(FragmentManager fMgr, Fragment f, String tag){
		if(fMgr!=null){
			FragmentTransaction ft = fMgr.beginTransaction();
			// With a null fragment the transaction already begun is never committed, so nothing
			// changes.
			if(f!=null){
				ft.add(R.id.layout_content, f, tag);
				ft.commit();
			}
		}
	}
	
	public static void showFragment(FragmentManager fMgr, Fragment f){
		// This runs even when f is null, which then just hides everything; fMgr must be non-null
		// here.
		hideAllFragment(fMgr);
		FragmentTransaction ft = fMgr.beginTransaction();
		if(f!=null){
			ft.show(f);
			ft.commit();
		}		
	}
	
	public static void removeFragment(FragmentManager fMgr, Fragment f){
		if(f!=null){
			FragmentTransaction ft = fMgr.beginTransaction();
			ft.remove(f);
			ft.commit();
		}
	}
	
	public static void hideAllFragment(FragmentManager fMgr) {
		FragmentTransaction ft = fMgr.beginTransaction();
		
		Fragment fragment_progress = fMgr.findFragmentByTag("FRAGMENT_PROGRESS");
		// findFragmentByTag returns null for a tag that has not been added yet, so only the
		// fragments it finds are hidden.
		if (fragment_progress!=null) {
			ft.hide(fragment_progress);
		}
		
		Fragment fragment_activity = fMgr.findFragmentByTag("FRAGMENT_ACTIVITY");
		if (fragment_activity != null) {
			ft.hide(fragment_activity);
		}
		
		Fragment fragment_settings = fMgr.findFragmentByTag("FRAGMENT_SETTINGS");
		if(fragment_settings!=null){
			ft.hide(fragment_settings);
		}
		
		Fragment fragment_profile = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_PROFILE");
		if(fragment_profile!=null){
			ft.hide(fragment_profile);			
		}
		
		Fragment fragment_goal = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_GOAL");
		if(fragment_goal!=null){
			ft.hide(fragment_goal);
		}
		
		Fragment fragment_reminder = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_REMINDER");
		if(fragment_reminder!=null){
			ft.hide(fragment_reminder);
		}
		
		Fragment fragment_alarm = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_ALARM");
		if(fragment_alarm!=null){
			ft.hide(fragment_alarm);
		}
		
		Fragment fragment_about_us = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_ABOUT_US");
		if(fragment_about_us!=null){
			ft.hide(fragment_about_us);
		}
		
		Fragment fragment_reset = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_TROUBLESHOOTING");
		if(fragment_reset!=null){
			ft.hide(fragment_reset);
		}
		
		Fragment fragment_use = fMgr.findFragmentByTag("FRAGMENT_SETTINGS_USER_MANUAL");
		if(fragment_use!=null){
			ft.hide(fragment_use);
		}
		ft.commit();
	}

}
