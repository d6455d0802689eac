/*
 * Lists status codes from 0 to 59 in groups: general, request workflow, service state, presence
 * and processing. Most have no translation key (-1). Only the request states and Waiting carry
 * one.
 */
package be.dratara.framework.client.enumerators;

public enum Status implements TranslationEnum {
	Unknown(0, -1),
	Information(1, -1),
	Question(2, -1),
	Error(3, -1),
	Warning(4, -1),
	Forbidden(5, -1),
	Receive(6, -1),
	Send(7, -1),
	Alert(8, -1),
	Alarm(9, -1),
	NotStarted(10, -1),
	InProgress(11, -1),
	Completed(12, -1),
	Waiting(13, 1), //special translation for waiting 
	Deferred(14, -1),
	NotAccepted(15, -1),
	Validating(16, -1),
	
	
	/**
	 * These four request states, with RequestChanged and RequestForward, carry real translation
	 * keys.
	 */
	RequestPending(17, 1738),
	RequestCancel(18, 1024),
	RequestApproved(19, 1543),
	RequestDenied(20, 1541),
	
	
	ServiceUnknown(21, -1),
	ServiceStarted(22, -1),
	ServicePauzed(23, -1),
	ServiceStopped(24, -1),
	Available(25, -1),
	Preparing(26, -1),
	Initialize(27, -1),
	
	
	RequestChanged(28, 1068),
	InvalidConfiguration(29, -1),
	NoDataFound(30, -1),
	Cancel(31, -1),
	Stopped(32, -1),
	Deleted(33, -1),
	IsPresent(34, -1),
	IsAbsent(35, -1),
	IsJobtrip(36, -1),
	
	
	Training(37, -1),
	Meeting(38, -1),
	PIPException(39, -1),
	Pause(40, -1),
	Prepared(41, -1),
	Corrected(42, -1),

	RequestForward(43, 3396),
	
	/**
	 * The codes have gaps: 45, 52, 53 and 55 to 57 have no constant, so fromValue throws for them.
	 */
	NoWorkingDay(44, -1),
	PriorityConflict(46, -1),
	Locked(47, -1),
	ToBeCalculated(48, -1),
	
	IsNotPresent(49, -1),
	NotActive(50, -1),
	Active(51, -1),
	ReadOnly(54,-1), 
	Blocked(58, -1),
	FollowUp(59, -1);

	private final int value;
	private final int translationKey;

	Status(int value, int translationKey)
	{
		this.value = value;
		this.translationKey = translationKey;
	}

	@Override
	public int getValue()
	{
		return value;
	}

	@Override
	public int getTranslationKey() { return translationKey; }

	/**
	 * An unknown code throws IllegalArgumentException and is not mapped to Unknown, so callers
	 * holding stored codes must handle it.
	 */
	public static Status fromValue(int value)
	{
		for (Status status : Status.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}

}
