package com.selmemex.nuband.unti;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChangeFont {

	/**
	 * Gives every TextView under root (root included, through all nested ViewGroups) the font
	 * stored in the assets at assetPath, e.g. "fonts/font.otf".
	 */
	public static void applyFont(Context context, View root, String assetPath) {
		Typeface face = Typeface.createFromAsset(context.getAssets(), assetPath);
		applyFont(root, face);
	}

	private static void applyFont(View view, Typeface face) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyFont(group.getChildAt(i), face);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(face);
		}
	}
}
