/*
 * Bean of the data for a start page: a DayDetail for today, lists of extra info and message board
 * items, and a JobCosting. The two lists start empty while the two single objects stay null until
 * set, so callers must check those two before use.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.general.ExtraInfo;
import be.dratara.framework.client.model.general.MessageBoardItem;
import be.dratara.framework.client.model.jobcosting.JobCosting;

import java.util.ArrayList;
import java.util.List;

public class StartPageData
{
	private DayDetail					today;
	/**
	 * Initialized to empty ArrayLists, so a fresh instance can be iterated without null checks
	 * unless a setter replaces the lists with null.
	 */
	private List<ExtraInfo>			extraInfo			= new ArrayList<ExtraInfo>();
	private List<MessageBoardItem>	messageBoardItems	= new ArrayList<MessageBoardItem>();
	private JobCosting				jobCosting;

	public DayDetail getToday()
	{
		return this.today;
	}

	public void setToday(final DayDetail today)
	{
		this.today = today;
	}

	public List<ExtraInfo> getExtraInfo()
	{
		return this.extraInfo;
	}

	public void setExtraInfo(final List<ExtraInfo> extraInfo)
	{
		this.extraInfo = extraInfo;
	}

	/**
	 * Returns the live list, so changes by the caller alter this object.
	 */
	public List<MessageBoardItem> getMessageBoardItems()
	{
		return this.messageBoardItems;
	}

	public void setMessageBoardItems(final List<MessageBoardItem> messageBoardItems)
	{
		this.messageBoardItems = messageBoardItems;
	}

	public JobCosting getJobCosting()
	{
		return this.jobCosting;
	}

	public void setJobCosting(final JobCosting jobCosting)
	{
		this.jobCosting = jobCosting;
	}

}
