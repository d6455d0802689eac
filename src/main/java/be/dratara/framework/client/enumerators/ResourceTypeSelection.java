/*
 * Turns chosen ResourceTypes into bit flags by shifting 1 left by the type's code: DayModel 1<<1 =
 * 2, AbsentModel 1<<2 = 4, TimeSlot 1<<20 = 1048576.
 */
package be.dratara.framework.client.enumerators;

import java.util.EnumSet;

public enum ResourceTypeSelection
{
	None(0),
	DayModel(1 << ResourceTypes.DayModel.getValue()),
	AbsentModel(1 << ResourceTypes.AbsentModel.getValue()),
	TimeSlot(1<<ResourceTypes.TimeSlot.getValue());
	
	private final long value;
	
	private ResourceTypeSelection(long value) {
		this.value = value;
	}
	public long getValue() {
		return this.value;
	}
		
	public static long toLong(EnumSet<ResourceTypeSelection> types) {
		long longvalue = 0;
		for (ResourceTypeSelection type : types){
			// Adding works like OR here because each constant has its own bit and an EnumSet holds
			// no duplicates. An empty set gives 0.
			longvalue+= type.getValue();
		}
		return longvalue;
	}
}
