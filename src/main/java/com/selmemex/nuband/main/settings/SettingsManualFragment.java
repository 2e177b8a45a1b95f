/*
 * Shows the user manual for the device language: initLanguage reads the locale's language code,
 * and initUI loads EN.pdf, FR.pdf, DE.pdf or ES.pdf from the app assets into the PDFView for en,
 * fr, de or es, leaving the viewer empty for any other language. The fragment registers itself as
 * page listener, so pageNumber follows the page on screen. A second, list-based rendering builds
 * 25 UserManual rows of string and drawable resource ids in addManualItems and binds them to
 * user_nummal_list through DrawerLayoutAdapter; that list also chooses images by language code.
 * Back returns through SettingsFragment.actionBack.
 */
package com.selmemex.nuband.main.settings;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.selmemex.nuband.been.UserManual;
import com.selmemex.nuband.main.SettingsFragment;
import com.selmemex.nuband.unti.ChangeFont;
import com.selmemex.nuband_everlast.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SettingsManualFragment extends Fragment implements OnPageChangeListener{
	public static final String EN_PDF = "EN.pdf";
	public static final String FR_PDF = "FR.pdf";
	public static final String DE_PDF = "DE.pdf";
	public static final String ES_PDF = "ES.pdf";
	public static final String TEST_FILE = "Nuband.pdf";
    /**
     * Current page index, starting at 0; onPageChanged overwrites it on each page change, and
     * display passes it as the page to open.
     */
    Integer pageNumber = 0;
    private PDFView pdfView;
	private FragmentManager fMgr;
	private List<UserManual> userManuals;
	private ListView user_nummal_list;
	private DrawerLayoutAdapter adapter;
	private Typeface face;
	/**
	 * Lowercase ISO 639 language code of the current locale, such as "en"; it must be set before
	 * initUI and addManualItems, which both branch on it.
	 */
	private String language = null;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_settings_user_num, container, false);
		ChangeFont.applyFont(getActivity(), view.findViewById(R.id.relativeLayout), "fonts/font.otf");
		// Set before initUI because initUI chooses the PDF from it.
		language = initLanguage();
		initUI(view);
		return view;
	}
	private String initLanguage(){
		// Read from the resources' configuration when the view is created, so a locale change is
		// only seen when the view is created again.
		String language = getResources().getConfiguration().locale.getLanguage();
		Log.i("asfjasopfasas", "initLanguage = "+language);
		return language;
	}
	/**
	 * Returns through SettingsFragment's shared back handling, passing this fragment so it can be
	 * taken off.
	 */
	private void actionBack(){
		SettingsFragment.actionBack(getActivity(), this);
	}
	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_back:
				actionBack();
				break;
			default:
				break;
			}
		}
	};
	private void initUI(View view) {
		// Loaded once here and reused by the adapter for the texts of every row.
		face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.otf");
		user_nummal_list = (ListView) view.findViewById(R.id.user_nummal_list);
		ImageView button_back = (ImageView) view.findViewById(R.id.button_back);
		button_back.setOnClickListener(myOnClickListener);
		pdfView = (PDFView) view.findViewById(R.id.pdfView);
		// Only these four codes load a PDF; for any other language, or null, nothing is passed to
		// pdfView and the viewer stays blank.
		if(language != null && language.equals("en")){
			 display(EN_PDF, true);
		}else if(language != null && language.equals("fr")){
			display(FR_PDF, true);
		}else if(language != null && language.equals("de")){
			display(DE_PDF, true);
		}else if(language != null && language.equals("es")){
			display(ES_PDF, true);
		}
	}
	
	 /**
	  * With jumpToFirstPage true the stored page is reset, so the document opens at page 0; with
	  * false it reopens at the last page reported by onPageChanged. Registering this fragment as
	  * page listener keeps that value current.
	  */
	 private void display(String assetFileName, boolean jumpToFirstPage) {
	        if (jumpToFirstPage) pageNumber = 0;
	        pdfView.fromAsset(assetFileName)
	                .defaultPage(pageNumber)
	                .onPageChange(this)
	                .load();
	    }

	
	    @Override
	    public void onPageChanged(int page, int pageCount) {

	        // Storing the reported index lets a later display(..., false) call reopen at this
	        // page.
	        pageNumber = page;

	    }

	/**
	 * userManuals must be filled before the adapter is set, since getCount and getView read the
	 * list directly.
	 */
	private void initListView() {
		userManuals = new ArrayList<UserManual>();
		addManualItems();
		adapter = new DrawerLayoutAdapter();
		user_nummal_list.setAdapter(adapter);
	}
	/**
	 * Rows map one to one onto userManuals by position, and getItemId simply returns that
	 * position.
	 */
	private class DrawerLayoutAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return userManuals.size();
		}
		@Override
		public Object getItem(int i) {
			return userManuals.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row view is inflated and its three children looked up only when no recycled
			// view is passed in; otherwise the holder stored in the view's tag is reused.
			ViewHolder viewHolder;
			if (view == null) {
				view = View.inflate(getActivity(),R.layout.fragment_settings_user_num_list, null);
				viewHolder = new ViewHolder();
				viewHolder.bigText = (TextView) view.findViewById(R.id.text_size_list_big);
				viewHolder.smallText = (TextView) view.findViewById(R.id.text_size_list_sma);
				viewHolder.imgView = (ImageView) view.findViewById(R.id.list_ImageView);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			UserManual userManual = userManuals.get(i);
			int bigText = userManual.getBigText();
			int smallText = userManual.getSmallText();
			int imgView = userManual.getImgView();
			// A resource id of 0 marks a missing part. Each part is shown or hidden on every call,
			// because a recycled row may still carry the visibility and content of the item it
			// held before.
			if (bigText != 0) {
				viewHolder.bigText.setVisibility(View.VISIBLE);
				viewHolder.bigText.setText(bigText);
				viewHolder.bigText.setTypeface(face);
			} else {
				viewHolder.bigText.setVisibility(View.GONE);
			}
			if (smallText != 0) {
				viewHolder.smallText.setVisibility(View.VISIBLE);
				viewHolder.smallText.setText(smallText);
				viewHolder.smallText.setTypeface(face);
			} else {
				viewHolder.smallText.setVisibility(View.GONE);
			}
			 // Same rule for the image; e.g. an entry with only a small text and an image shows
			 // those two and hides the big title.
			 if (imgView != 0) {
					viewHolder.imgView.setVisibility(View.VISIBLE);
					viewHolder.imgView.setImageResource(imgView);
				} else {
					viewHolder.imgView.setVisibility(View.GONE);
				}
			return view;
		}

	}

	/**
	 * Holds one row's three child views so recycled rows skip repeated findViewById lookups.
	 */
	static class ViewHolder{
		TextView bigText;
		TextView smallText;
		ImageView imgView;
	}
	/**
	 * Adds 25 entries in display order; each holds only string and drawable resource ids, which
	 * the adapter resolves when a row is drawn.
	 */
	private void addManualItems(){
		UserManual uManual = new UserManual();
		uManual.setBigText(R.string.user_manual_big_1);
		uManual.setSmallText(R.string.user_manual_sam_1);
		userManuals.add(uManual);
		UserManual uManual2 = new UserManual();
		uManual2.setBigText(R.string.user_manual_big_2);
		uManual2.setSmallText(R.string.user_manual_sam_2);
		userManuals.add(uManual2);
		// The third entry is an image alone; its drawable, like those of entries 5 to 13, depends
		// on the language code, and for any language other than en, fr, de or es no image is set
		// on it.
		UserManual uManual3 = new UserManual();
		if(language != null && language.equals("en")){
			uManual3.setImgView(R.drawable.user_manual_img_3);
		}else if(language != null && language.equals("fr")){
			uManual3.setImgView(R.drawable.fr0);
		}else if(language != null && language.equals("de")){
			uManual3.setImgView(R.drawable.de0);
		}else if(language != null && language.equals("es")){
			uManual3.setImgView(R.drawable.es0);
		}
		userManuals.add(uManual3);
		UserManual uManual4 = new UserManual();
		uManual4.setBigText(R.string.user_manual_big_4);
		uManual4.setSmallText(R.string.user_manual_sam_4);
		uManual4.setImgView(R.drawable.user_manual_img_4);
		userManuals.add(uManual4);
		// Entry 5 has no big title: only a small text plus the language-specific image.
		UserManual uManual5 = new UserManual();
		uManual5.setSmallText(R.string.user_manual_sam_5);
		if(language != null && language.equals("en")){
			uManual5.setImgView(R.drawable.user_manual_img_5);
		}else if(language != null && language.equals("fr")){
			uManual5.setImgView(R.drawable.fr1);
		}else if(language != null && language.equals("de")){
			uManual5.setImgView(R.drawable.de1);
		}else if(language != null && language.equals("es")){
			uManual5.setImgView(R.drawable.es1);
		}
		userManuals.add(uManual5);
		UserManual uManual6 = new UserManual();
		uManual6.setBigText(R.string.user_manual_big_6);
		uManual6.setSmallText(R.string.user_manual_sam_6);
		if(language != null && language.equals("en")){
			uManual6.setImgView(R.drawable.user_manual_img_6);
		}else if(language != null && language.equals("fr")){
			uManual6.setImgView(R.drawable.fr2);
		}else if(language != null && language.equals("de")){
			uManual6.setImgView(R.drawable.de2);
		}else if(language != null && language.equals("es")){
			uManual6.setImgView(R.drawable.es2);
		}
		userManuals.add(uManual6);
		UserManual uManual7 = new UserManual();
		uManual7.setBigText(R.string.user_manual_big_7);
		uManual7.setSmallText(R.string.user_manual_sam_7);
		if(language != null && language.equals("en")){
			uManual7.setImgView(R.drawable.user_manual_img_7);
		}else if(language != null && language.equals("fr")){
			uManual7.setImgView(R.drawable.fr3);
		}else if(language != null && language.equals("de")){
			uManual7.setImgView(R.drawable.de3);
		}else if(language != null && language.equals("es")){
			uManual7.setImgView(R.drawable.es3);
		}
		userManuals.add(uManual7);
		// Like entry 5, entry 8 carries only a small text and, depending on the language, an
		// image.
		UserManual uManual8 = new UserManual();
		uManual8.setSmallText(R.string.user_manual_sam_8);
		if(language != null && language.equals("en")){
			uManual8.setImgView(R.drawable.user_manual_img_8);
		}else if(language != null && language.equals("fr")){
			uManual8.setImgView(R.drawable.fr4);
		}else if(language != null && language.equals("de")){
			uManual8.setImgView(R.drawable.de4);
		}else if(language != null && language.equals("es")){
			uManual8.setImgView(R.drawable.es4);
		}
		userManuals.add(uManual8);
		UserManual uManual9 = new UserManual();
		uManual9.setBigText(R.string.user_manual_big_9);
		uManual9.setSmallText(R.string.user_manual_sam_9);
		if(language != null && language.equals("en")){
			uManual9.setImgView(R.drawable.user_manual_img_9);
		}else if(language != null && language.equals("fr")){
			uManual9.setImgView(R.drawable.fr5);
		}else if(language != null && language.equals("de")){
			uManual9.setImgView(R.drawable.de5);
		}else if(language != null && language.equals("es")){
			uManual9.setImgView(R.drawable.es5);
		}
		userManuals.add(uManual9);
		UserManual uManual10 = new UserManual();
		uManual10.setBigText(R.string.user_manual_big_10);
		uManual10.setSmallText(R.string.user_manual_sam_10);
		if(language != null && language.equals("en")){
			uManual10.setImgView(R.drawable.user_manual_img_10);
		}else if(language != null && language.equals("fr")){
			uManual10.setImgView(R.drawable.fr6);
		}else if(language != null && language.equals("de")){
			uManual10.setImgView(R.drawable.de6);
		}else if(language != null && language.equals("es")){
			uManual10.setImgView(R.drawable.es6);
		}
		userManuals.add(uManual10);
		UserManual uManual11 = new UserManual();
		uManual11.setBigText(R.string.user_manual_big_11);
		uManual11.setSmallText(R.string.user_manual_sam_11);
		if(language != null && language.equals("en")){
			uManual11.setImgView(R.drawable.user_manual_img_11);
		}else if(language != null && language.equals("fr")){
			uManual11.setImgView(R.drawable.fr7);
		}else if(language != null && language.equals("de")){
			uManual11.setImgView(R.drawable.de7);
			Log.i("SettingsManualFragment", "language="+language);
		}else if(language != null && language.equals("es")){
			uManual11.setImgView(R.drawable.es7);
		}
		userManuals.add(uManual11);
		UserManual uManual12 = new UserManual();
		uManual12.setBigText(R.string.user_manual_big_12);
		uManual12.setSmallText(R.string.user_manual_sam_12);
		if(language != null && language.equals("en")){
			uManual12.setImgView(R.drawable.user_manual_img_12);
		}else if(language != null && language.equals("fr")){
			uManual12.setImgView(R.drawable.fr9);
		}else if(language != null && language.equals("de")){
			uManual12.setImgView(R.drawable.de9);
		}else if(language != null && language.equals("es")){
			uManual12.setImgView(R.drawable.es9);
		}
		userManuals.add(uManual12);
		UserManual uManual13= new UserManual();
		uManual13.setBigText(R.string.user_manual_big_13);
		uManual13.setSmallText(R.string.user_manual_sam_13);
		if(language != null && language.equals("en")){
			uManual13.setImgView(R.drawable.user_manual_img_13);
		}else if(language != null && language.equals("fr")){
			uManual13.setImgView(R.drawable.fr8);
		}else if(language != null && language.equals("de")){
			uManual13.setImgView(R.drawable.de8);
		}else if(language != null && language.equals("es")){
			uManual13.setImgView(R.drawable.es8);
		}
		userManuals.add(uManual13);
		// From here on images no longer depend on the language; entries 14 through 25 use fixed
		// drawables or none.
		UserManual uManual14 = new UserManual();
		uManual14.setSmallText(R.string.user_manual_sam_14);
		userManuals.add(uManual14);
		UserManual uManual15 = new UserManual();
		uManual15.setBigText(R.string.user_manual_big_15);
		uManual15.setSmallText(R.string.user_manual_sam_15);
		uManual15.setImgView(R.drawable.user_manual_img_15);
		userManuals.add(uManual15);
		UserManual uManual16 = new UserManual();
		uManual16.setSmallText(R.string.user_manual_sam_16);
		uManual16.setImgView(R.drawable.user_manual_img_16);
		userManuals.add(uManual16);
		UserManual uManual17 = new UserManual();
		uManual17.setSmallText(R.string.user_manual_sam_17);
		uManual17.setImgView(R.drawable.user_manual_img_17);
		userManuals.add(uManual17);
		UserManual uManual18 = new UserManual();
		uManual18.setSmallText(R.string.user_manual_sam_18);
		uManual18.setImgView(R.drawable.user_manual_img_18);
		userManuals.add(uManual18);
		UserManual uManual19 = new UserManual();
		uManual19.setSmallText(R.string.user_manual_sam_19);
		userManuals.add(uManual19);
		UserManual uManual20 = new UserManual();
		uManual20.setBigText(R.string.user_manual_big_20);
		uManual20.setSmallText(R.string.user_manual_sam_20);
		uManual20.setImgView(R.drawable.user_manual_img_20);
		userManuals.add(uManual20);
		UserManual uManual21 = new UserManual();
		uManual21.setSmallText(R.string.user_manual_sam_21);
		uManual21.setImgView(R.drawable.user_manual_img_21);
		userManuals.add(uManual21);
		// Entries 22 to 25 are text only, with no image set.
		UserManual uManual22 = new UserManual();
		uManual22.setSmallText(R.string.user_manual_sam_22);
		userManuals.add(uManual22);
		UserManual uManual23 = new UserManual();
		uManual23.setBigText(R.string.user_manual_big_23);
		uManual23.setSmallText(R.string.user_manual_sam_23);
		userManuals.add(uManual23);
		UserManual uManual24 = new UserManual();
		uManual24.setBigText(R.string.user_manual_big_24);
		uManual24.setSmallText(R.string.user_manual_sam_24);
		userManuals.add(uManual24);
		UserManual uManual25 = new UserManual();
		uManual25.setBigText(R.string.user_manual_big_25);
		uManual25.setSmallText(R.string.user_manual_sam_25);
		userManuals.add(uManual25);
	}
}
