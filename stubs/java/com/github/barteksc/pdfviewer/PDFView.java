/*
 * Stand-in for the PDF viewer library (a document renderer): the view that shows a PDF. It opens
 * the PDF named from the app's assets and counts its pages from the page objects in the file;
 * it renders no page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
	/** A page object: "/Type /Page", but not the page tree's "/Type /Pages". */
	private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");

	private int currentPage;
	private int pageCount;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The number of pages of the document loaded, 0 before one is. */
	public int getPageCount() {
		return pageCount;
	}

	/** Starts loading the PDF asset with the given name. */
	public Configurator fromAsset(String assetName) {
		return new Configurator(assetName);
	}

	/** Collects how a PDF is to be shown, then loads it. */
	public class Configurator {
		private final String assetName;
		private int defaultPage;
		private OnPageChangeListener onPageChangeListener;

		private Configurator(String assetName) {
			this.assetName = assetName;
		}

		/** The page shown first, counting from 0. */
		public Configurator defaultPage(int page) {
			this.defaultPage = page;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			this.onPageChangeListener = listener;
			return this;
		}

		/**
		 * Opens the asset and counts its pages, then shows the default page and tells the
		 * listener. A missing or unreadable asset throws.
		 */
		public void load() {
			byte[] pdf;
			try (InputStream in = getContext().getAssets().open(assetName)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				pdf = out.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot open PDF asset " + assetName, e);
			}
			Matcher pages = PAGE_OBJECT.matcher(new String(pdf, StandardCharsets.ISO_8859_1));
			int count = 0;
			while (pages.find()) {
				count++;
			}
			pageCount = count;
			currentPage = defaultPage;
			invalidate();
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageChanged(currentPage, pageCount);
			}
		}
	}
}
