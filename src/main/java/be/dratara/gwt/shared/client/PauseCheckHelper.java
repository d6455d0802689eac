package be.dratara.gwt.shared.client;

import java.util.List;

/**
 * Tells whether the server took a pause out of an absence requested in hours.
 */
public final class PauseCheckHelper
{

	private PauseCheckHelper()
	{
		super();
	}

	/**
	 * The time asked per day is the span from startTime to endTime (minutes since midnight) when
	 * one is given, else the requested minutes. A pause was calculated when any of the first
	 * numberOfDays absent times is above zero but shorter than that.
	 */
	public static boolean checkPause(final int minutes, final int startTime, final int endTime, final int numberOfDays, final List<Integer> absentTimes)
	{
		final int requested = endTime > startTime ? endTime - startTime : minutes;

		for (int i = 0; i < numberOfDays && i < absentTimes.size(); i++)
		{
			final Integer absentTime = absentTimes.get(i);
			if (absentTime != null && absentTime > 0 && absentTime < requested)
			{
				return true;
			}
		}
		return false;
	}
}
