/*
 * Holds one row of TABLE_PROFILE. DatabaseProvider.queryProfile fills all eight fields by _id, and
 * profileValues writes all eight back, so a field added here must be added in both places.
 */
package com.selmemex.nuband.been;

/**
 * The user's profile. Height is kept in cm and weight in kg.
 */
public class Profile {

	private String name;
	/**
	 * Stored as text in KEY_LANGUAGE; no set of allowed values is checked here.
	 */
	private String language;
	/** 0 man, 1 woman. */
	private int gender;
	private double height;
	private double weight;
	private int age;
	/**
	 * Free text with no format set by this class; begin and end go to KEY_DATETIME_BEGIN and
	 * KEY_DATETIME_END.
	 */
	private String datetimeBegin;
	private String datetimeEnd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDatetimeBegin() {
		return datetimeBegin;
	}

	public void setDatetimeBegin(String datetimeBegin) {
		this.datetimeBegin = datetimeBegin;
	}

	public String getDatetimeEnd() {
		return datetimeEnd;
	}

	public void setDatetimeEnd(String datetimeEnd) {
		this.datetimeEnd = datetimeEnd;
	}

	/**
	 * Lists every field; by string concatenation, a null field shows as the word null.
	 */
	@Override
	public String toString() {
		return "Profile [name=" + name + ", language=" + language + ", gender=" + gender
				+ ", height=" + height + ", weight=" + weight + ", age=" + age
				+ ", datetimeBegin=" + datetimeBegin + ", datetimeEnd=" + datetimeEnd + "]";
	}
}
