package be.dratara.android.navigationbutton;

import java.util.EventListener;

/**
 * Listener for the onClick event of a NavigationButton. 
 */
public interface NavigationButtonClickedListener extends EventListener
{
	/**
	 * @param historyToken the historyToken of the clicked NavigationButton
	 * @param text the text of the clicked NavigationButton
	 */
	void onClick(String historyToken, String text);
}
