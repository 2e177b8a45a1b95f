/*
 * Stand-in for the PDF viewer library (a document renderer): told which page is shown.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
	/** page is the page shown, counting from 0, out of pageCount pages. */
	void onPageChanged(int page, int pageCount);
}
