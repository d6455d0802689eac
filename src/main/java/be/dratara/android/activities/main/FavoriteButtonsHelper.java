/*
 * Turns crumbles into the ordered favorite navigation buttons shown on the start page.
 * getFavoriteButtons keeps the crumbles whose favorite index is not -1, sorts them by that index
 * and builds a button for each. avoidDoubleTextsFavoriteButton then makes labels that buttons with
 * different history tokens share distinct by appending ancestor crumble texts, found through
 * parent history tokens, and pads every label to the same line count. createStartPageFragment
 * unpacks the buttons into parallel arrays for NavigationButtonFragment and records the
 * MainActivity that onClick later navigates with, so it must run before any click reaches this
 * listener.
 */
package be.dratara.android.activities.main;

import android.app.Activity;

import be.dratara.android.navigationbutton.NavigationButton;
import be.dratara.android.navigationbutton.NavigationButtonClickedListener;
import be.dratara.android.navigationbutton.NavigationButtonFragment;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helperclass for converting Crumbles into favorite NavigationButtons.
 */
public class FavoriteButtonsHelper implements NavigationButtonClickedListener {
    /**
     * Null until createStartPageFragment sets it; onClick depends on it being set first.
     */
    private MainActivity mainActivity;

    public FavoriteButtonsHelper(){
        this.mainActivity = null;
    }

    public NavigationButtonFragment createStartPageFragment(List<Crumble> crumblesList, final MainActivity mainActivity){
        this.mainActivity = mainActivity;

        NavigationButton[] favoriteButtons = getFavoriteButtons(crumblesList, mainActivity);

        // The five arrays are parallel: index i in each describes favoriteButtons[i], so the
        // sorted favorite order is kept.
        String[] buttonHistoryTokens = new String[favoriteButtons.length];
        String[] buttonTexts = new String[favoriteButtons.length];
        String[] buttonIcons = new String[favoriteButtons.length];
        int[] favorites = new int[favoriteButtons.length];
        String[] buttonTypes = new String[favoriteButtons.length];
        for (int i=0; i < favoriteButtons.length; i++){
            NavigationButton navigationButton = favoriteButtons[i];
            buttonHistoryTokens[i] = navigationButton.getHistoryToken();
            buttonTexts[i] = navigationButton.getText();
            buttonIcons[i] = navigationButton.getIcon();
            favorites[i] = navigationButton.getFavoriteIndex();
            buttonTypes[i] = navigationButton.getButtonType();
        }
        Log.info("FavoriteButtonsHelper::createStartPageFragment go do NavigationButtonFragment.newInstance", mainActivity);
        return NavigationButtonFragment.newInstance(buttonHistoryTokens, buttonTexts, buttonIcons,
                favorites, buttonTypes, mainActivity);
    }

    /**
     * Example: crumbles with favorite 2, -1 and 0 give two buttons, ordered 0 then 2, and the -1
     * crumble is dropped. An empty list gives an empty array.
     */
    public static NavigationButton[] getFavoriteButtons(final List<Crumble> crumblesList, Activity currentActivity) {
        final List<Crumble> favoriteCrumbles = new ArrayList<>();
        for (Crumble crumble : crumblesList) {
            if (crumble.getFavorite() != -1) {
                favoriteCrumbles.add(crumble);
            }
        }
        // Sorts ascending by favorite index. Collections.sort is stable, so crumbles with equal
        // indexes keep their list order.
        Collections.sort(favoriteCrumbles, (crumble1, crumble2) -> crumble1.getFavorite() - crumble2.getFavorite());

        NavigationButton[] navigationButtons = new NavigationButton[favoriteCrumbles.size()];
        for (int i = 0; i < favoriteCrumbles.size(); i++) {
            navigationButtons[i] = new NavigationButton(
                    currentActivity, favoriteCrumbles.get(i).getText(), favoriteCrumbles.get(i).getIcon(),
                    favoriteCrumbles.get(i).getHistoryToken(), favoriteCrumbles.get(i).getFavorite(),
                    favoriteCrumbles.get(i).getButtonType());
        }

        // Labels are changed in place on the array's buttons after sorting, so the returned array
        // already carries the distinct texts.
        avoidDoubleTextsFavoriteButton(navigationButtons, crumblesList);

        return navigationButtons;
    }

    /**
     * For each button, collects the buttons that share its text under a different history token.
     * Each non-empty group is made distinct, and then every label is padded, so later buttons
     * usually find no matches left.
     */
    private static void avoidDoubleTextsFavoriteButton(NavigationButton[] navigationButtons, List<Crumble> crumblesList){
        for (NavigationButton button : navigationButtons) {
            List<NavigationButton> doubleButtons = new ArrayList<NavigationButton>();
            for (NavigationButton otherButton : navigationButtons) {
                // Buttons with the same history token point to the same target, so equal texts
                // between them are not counted as duplicates.
                if (!button.getHistoryToken().equals(otherButton.getHistoryToken()) && button.getText().equals(otherButton.getText())) {
                    // The button itself is added once, before its first match, so the group holds
                    // the button first and then its matches.
                    if (doubleButtons.size() == 0){
                        doubleButtons.add(button);
                    }
                    doubleButtons.add(otherButton);
                }
            }
            if (doubleButtons.size() > 0){
                cleanUpDoubleTexts(doubleButtons, crumblesList);
                makeButtonsSameHeight(navigationButtons);
            }
        }
    }

    /**
     * Example: the texts "A\nB" and "C" give maxLines 2, so "C" becomes "C\n" and both buttons
     * show two lines.
     */
    private static void makeButtonsSameHeight(NavigationButton[] navigationButtons){
        int maxLines = 0;
        for (NavigationButton button : navigationButtons) {
            // Splits on CRLF, CR or LF. The limit -1 keeps trailing empty strings, so newlines
            // added as padding still count as lines.
            String[] buttonTextLines = button.getText().split("\r\n|\r|\n", -1);
            if (buttonTextLines.length > maxLines){
                maxLines = buttonTextLines.length;
            }
        }
        for (NavigationButton button : navigationButtons) {
            String[] buttonTextLines = button.getText().split("\r\n|\r|\n", -1);
            for (int i=0; i < maxLines - buttonTextLines.length; i++){
                button.setText(button.getText() + "\n");
            }
        }
    }

    /**
     * As long as we need to move up the crumble hierarchy to get a title that makes it possible
     * to distinguish between the buttons, keep adding them
     *
     * @param navigationButtons
     * @param crumbles
     */
    private static void cleanUpDoubleTexts(final List<NavigationButton> navigationButtons, final List<Crumble> crumbles){

        // doubleCrumbles.get(j) is paired with navigationButtons.get(j) below. This pairing relies
        // on each button's token matching a crumble, which holds for buttons built from the same
        // crumbles list.
        List<Crumble> doubleCrumbles = new ArrayList<Crumble>();

        for (NavigationButton navButton : navigationButtons) {
            String cp = navButton.getHistoryToken();
            for (Crumble crumble : crumbles) {
                if (crumble.getHistoryToken().equals(cp)) {
                    doubleCrumbles.add(crumble);
                    break;
                }
            }
        }

        // attemptsCount is how many parent levels to climb in this round, and each round adds one
        // line per button. Example: two "Settings" buttons under "Team A" and "Team B" become
        // "Settings\nTeam A" and "Settings\nTeam B" after the first round.
        int attemptsCount = 1;
        while (true) {
            for (int j = 0; j < doubleCrumbles.size(); j++) {
                Crumble ancestor = findAncestorCrumble(doubleCrumbles.get(j), attemptsCount, crumbles);
                // If any crumble runs out of ancestors at this depth, the method stops at once.
                // Buttons earlier in the list keep the line added to them in this round.
                if (ancestor == null)
                    return;

                String ancesterText = ancestor.getText();
                // Null or blank ancestor texts are skipped, so that button gains no line in this
                // round.
                if (ancesterText != null && !ancesterText.trim().equals("")) {
                    navigationButtons.get(j).setText(navigationButtons.get(j).getText().trim() + "\n" + ancesterText.trim());
                }
            }
            // Stops once no two buttons with different tokens share a text; otherwise it climbs
            // one level higher on the next round.
            if (checkDoubles(navigationButtons))
                break;
            attemptsCount++;
        }
    }

    /**
     * Returns true when no two buttons with different history tokens share the same text.
     */
    private static boolean checkDoubles(final List<NavigationButton> navigationButtons) {
        for (NavigationButton buttonToCheck : navigationButtons) {
            for (NavigationButton otherButton : navigationButtons) {
                if (!buttonToCheck.getHistoryToken().equals(otherButton.getHistoryToken()) && buttonToCheck.getText().equals(otherButton.getText())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Walks attemptCount levels up the parent chain; returns null when the chain ends earlier.
     */
    private static Crumble findAncestorCrumble(Crumble doubleCrumble, int attemptCount, List<Crumble> crumbles){

        // found stays true only if a parent was resolved at every level. Example: with
        // attemptCount 2, a crumble whose parent's own parent token matches no crumble gives null.
        boolean found = true;
        Crumble ancestor = doubleCrumble;
        for (int i = 0; i < attemptCount; i++) {
            String parentHistoryToken = ancestor.getParentHistoryToken();
            boolean foundParent = false;
            for (int k = 0; k < crumbles.size(); k++) {
                // Takes the first crumble whose history token matches. A null parent token matches
                // nothing, which ends the chain.
                if (crumbles.get(k).getHistoryToken().equals(parentHistoryToken)) {
                    foundParent = true;
                    ancestor = crumbles.get(k);
                    break;
                }
            }
            if (!foundParent) {
                found = false;
                break;
            }
        }
        if (found) {
            return ancestor;
        } else {
            return null;
        }
    }

    /**
     * Ignores decryptedData and navigates the stored MainActivity to the clicked button's history
     * token.
     */
    @Override
    public void onClick(String historyToken, String decryptedData) {
        mainActivity.navigate(historyToken);
    }
}
