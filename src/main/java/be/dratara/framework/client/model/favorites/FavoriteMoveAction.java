/*
 * Plain holder of two history-token strings and a boolean flag, filled either through the
 * three-argument constructor or through the setters; FavoriteMoveActionMapper converts it to and
 * from JSON.
 */
package be.dratara.framework.client.model.favorites;

public class FavoriteMoveAction {

	private String sourceHistoryToken;
	private String targetHistoryToken;
	private boolean after;

	public FavoriteMoveAction(String sourceHistoryToken,
			String targetHistoryToken, boolean after) {
		this.sourceHistoryToken = sourceHistoryToken;
		this.targetHistoryToken = targetHistoryToken;
		this.after = after;
	}

	/**
	 * Leaves both tokens null and after false until the setters fill them in.
	 */
	public FavoriteMoveAction() {
	}

	public String getSourceHistoryToken() {
		return sourceHistoryToken;
	}

	public void setSourceHistoryToken(String sourceHistoryToken) {
		this.sourceHistoryToken = sourceHistoryToken;
	}

	public String getTargetHistoryToken() {
		return targetHistoryToken;
	}

	public void setTargetHistoryToken(String targetHistoryToken) {
		this.targetHistoryToken = targetHistoryToken;
	}

	public boolean isAfter() {
		return after;
	}

	public void setAfter(boolean after) {
		this.after = after;
	}

}
