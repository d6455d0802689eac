/*
 * Carries one appearance record as seven int fields and one String, with a getter and setter for
 * each; it is Serializable, and AppearanceMapper converts single instances and lists to and from
 * JSON.
 */
package be.dratara.framework.client.model.general;

import java.io.Serializable;

public class Appearance implements Serializable {

	/**
	 * Fixed version stamp for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -5710335582348434520L;

	private int appearanceID;
	/**
	 * Colors are kept as raw ints; nothing here checks or converts their range, so any int value
	 * passes through unchanged.
	 */
	private int backColor;
	private int backColor2;
	private int foreColor;
	private int gradientStyleID;
	private int backHatchStyleID;
	private int borderColor;
	private String appearanceCD;
	
	public int getAppearanceID() {
		return appearanceID;
	}

	public void setAppearanceID(int appearanceID) {
		this.appearanceID = appearanceID;
	}

	public int getBackColor() {
		return backColor;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public int getBackColor2() {
		return backColor2;
	}

	public void setBackColor2(int backColor2) {
		this.backColor2 = backColor2;
	}

	public int getForeColor() {
		return foreColor;
	}

	public void setForeColor(int foreColor) {
		this.foreColor = foreColor;
	}

	public int getGradientStyleID() {
		return gradientStyleID;
	}

	public void setGradientStyleID(int gradientStyleID) {
		this.gradientStyleID = gradientStyleID;
	}

	public int getBackHatchStyleID() {
		return backHatchStyleID;
	}

	public void setBackHatchStyleID(int backHatchStyleID) {
		this.backHatchStyleID = backHatchStyleID;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public String getAppearanceCD() {
		return appearanceCD;
	}

	public void setAppearanceCD(String appearanceCD) {
		this.appearanceCD = appearanceCD;
	}

}
