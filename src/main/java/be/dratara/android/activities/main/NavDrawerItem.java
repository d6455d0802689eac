/*
 * Holds one navigation-drawer entry: its title, Font Awesome icon name, history token and whether
 * it is a section header.
 */
package be.dratara.android.activities.main;

import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;

public class NavDrawerItem {

	private String title;
	private String icon;
	private String historyToken;
	private boolean isHeader;

	public NavDrawerItem(String title, String icon, String historyToken, boolean isHeader){
		this.title = title;
		this.icon = icon;
		this.historyToken = historyToken;
		this.isHeader = isHeader;
	}

	public String getTitle(){
		return this.title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	/**
	 * Checks the icon against FontAwesomeIcons by turning dashes into underscores for the lookup
	 * and back again afterwards, and writes the result into the field. Any throwable, including
	 * one from a null or unknown icon, returns "fa-question" instead.
	 */
	public String getIcon(){
		try {
			icon = icon.replaceAll("-", "_");
			FontAwesomeIcons.getValueOf(icon);
			icon = icon.replaceAll("_", "-");
		} catch (Throwable t){
			return "fa-question";
		}
		return this.icon;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	public String getHistoryToken(){
		return this.historyToken;
	}

	public void setHistoryToken(String historyToken){
		this.historyToken = historyToken;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
}
