package com.selmemex.nuband.been;

/**
 * One row of the user manual: resource ids of a heading, a text and a picture (0 = none).
 */
public class UserManual {

	private int bigText;
	private int smallText;
	private int imgView;

	public int getBigText() {
		return bigText;
	}

	public void setBigText(int bigText) {
		this.bigText = bigText;
	}

	public int getSmallText() {
		return smallText;
	}

	public void setSmallText(int smallText) {
		this.smallText = smallText;
	}

	public int getImgView() {
		return imgView;
	}

	public void setImgView(int imgView) {
		this.imgView = imgView;
	}
}
