/*
 * Static helpers over a list of Crumble objects. They link each crumble to a parent by history
 * token and look crumbles up by exact token or by the job-trip prefix. Each method scans the list
 * in order and keeps no state.
 */
package be.dratara.framework.client;

import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.List;

public final class CrumbleHelper
{

	private CrumbleHelper()
	{
		super();
	}

	/**
	 * An empty parent token marks a root, which is left untouched. Any other crumble gets the
	 * first crumble whose history token matches. If none matches, it gets the first root in list
	 * order, and with no root at all setParent is not called. The nested scans make this quadratic
	 * in the list size.
	 */
	public static void initializeParentCrumbles(final List<Crumble> crumbleList)
	{
		for (Crumble crumble : crumbleList)
		{
			if (crumble.getParentHistoryToken().equals("") == false)
			{
				boolean parentFound = false;

				for (Crumble parentCrumble : crumbleList)
				{
					if (crumble.getParentHistoryToken().equals(parentCrumble.getHistoryToken()))
					{
						crumble.setParent(parentCrumble);
						parentFound = true;

						break;
					}
				}

				if (parentFound == false)
				{
					// Geen parent gevonden: koppel de crumble aan de eerste crumble zonder parent
					for (Crumble parentCrumble : crumbleList)
					{
						if (parentCrumble.getParentHistoryToken().equals(""))
						{
							crumble.setParent(parentCrumble);

							break;
						}
					}
				}
			}
		}
	}

	public static boolean isCrumbleJobTripAvailable(final List<Crumble> crumbleList)
	{
		for (Crumble crumble : crumbleList)
		{
			if (crumble.getHistoryToken()
					.startsWith(HistoryTokens.HISTORY_ACTIONS_VIRTUAL_CLOCK_JOBTRIP))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isCrumbleAvailable(final List<Crumble> crumbleList, final String historyToken)
	{
		for (Crumble crumble : crumbleList)
		{
			if (crumble.getHistoryToken().equals(historyToken))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first equal token's crumble, or null when none matches.
	 */
	public static Crumble getCrumble(final List<Crumble> crumbleList, final String historyToken)
	{
		for (Crumble crumble : crumbleList)
		{
			if (crumble.getHistoryToken().equals(historyToken))
			{
				return crumble;
			}
		}

		return null;
	}
}
