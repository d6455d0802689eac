/*
 * Numbers the resource kinds from 0 to 42, each with a translation key. fromValue resolves a code
 * back to a constant. Any code that matches nothing, such as 8, throws IllegalArgumentException.
 */
package be.dratara.framework.client.enumerators;

public enum ResourceTypes implements TranslationEnum
{
	None(0, 361),
	/**
	 * ResourceTypeSelection uses these codes as int shift counts, so changing one here changes
	 * that flag. A code of 31 or more would not give a distinct positive int bit there.
	 */
	DayModel(1, 176),
	AbsentModel(2,156),
	Organogram(3, 2833),
	RosterModel(4, 174),
	RequirementRoster(5, 2431),
	
	Position(6, 99),
	ShiftType(7, 2426),
	OrganogramPosition(9, 2856),
	ShiftRequest(10,3397),
	/**
	 * Absent shares translation key 156 with AbsentModel, and RequestAbsentDetail shares 1496 with
	 * RequestAbsent.
	 */
	Absent(11,156),
	
	PlanningPersonnel(12, 4135),
	AggregateModel(13, 482),
	CostCenter(14, 101),
	
	AbsentBalance(15, 220),
	Compensation(16, 3566),
	Clockings(17, 71),
	PeriodLock(18, 3365),
	PeriodBalanceAbsent(19, 1742),
	TimeSlot(20, 2438),
	Skill (21, 2396),
	RequestAbsent(22, 1496),
	Balance(23, 152),
	Register(24, 588),
	Adjustment(25, 4137),
	BalanceGroup(26, 1991),
	CalculationStatus(27, 4250),
	TimeRecording(28, 68),
	JobCosting(29, 69),
	ErrorFilter(30, 285),
	RequestAbsentDetail(31, 1496),
	Jobtrip(32, 270),
	Error(33, 403),
	Remark(34, 287),
	
	DraftAbsent(35,4524),
	Order(36, 246),
	Operation(37, 245),	
	Product(38, 2497),
	Terminal(39, 48),
	Reader(40, 529),
	Customer(41, 890),
	Company(42, 75);

	private final int value;
	private final int translationKey;

	ResourceTypes(int value, int translationKey)
	{
		this.value = value;
		this.translationKey = translationKey;
	}

	@Override
	public int getValue()
	{
		return value;
	}

	public int getTranslationKey(){ return translationKey;}

	public static ResourceTypes fromValue(int value)
	{
		for (ResourceTypes status : ResourceTypes.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}

}
