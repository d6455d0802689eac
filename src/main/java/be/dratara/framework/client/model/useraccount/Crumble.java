package be.dratara.framework.client.model.useraccount;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * One entry of the user's menu: its text and icon, the history token it opens and the token of
 * the group above it. favorite is the place among the favourites, or -1 when it is none.
 */
public class Crumble
{
	private String	text;
	private String	icon;
	private String	historyToken;
	private String	parentHistoryToken	= "";
	private String	buttonType;
	private int		favorite			= -1;
	private Crumble	parent;

	public String getText()
	{
		return this.text;
	}

	public void setText(final String text)
	{
		this.text = text;
	}

	public String getIcon()
	{
		return this.icon;
	}

	public void setIcon(final String icon)
	{
		this.icon = icon;
	}

	public String getHistoryToken()
	{
		return this.historyToken;
	}

	public void setHistoryToken(final String historyToken)
	{
		this.historyToken = historyToken;
	}

	public String getParentHistoryToken()
	{
		return this.parentHistoryToken;
	}

	public void setParentHistoryToken(final String parentHistoryToken)
	{
		this.parentHistoryToken = parentHistoryToken;
	}

	public String getButtonType()
	{
		return this.buttonType;
	}

	public void setButtonType(final String buttonType)
	{
		this.buttonType = buttonType;
	}

	public int getFavorite()
	{
		return this.favorite;
	}

	public void setFavorite(final int favorite)
	{
		this.favorite = favorite;
	}

	/**
	 * Set from the parent token by CrumbleHelper; not part of the JSON.
	 */
	@JsonIgnore
	public void setParent(final Crumble parent)
	{
		this.parent = parent;
	}
}
