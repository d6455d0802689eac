/*
 * Rights flags with power-of-two values, where FullAccess ORs the four single rights into 15.
 */
package be.dratara.framework.client.enumerators.datalayer;

// Rights
public enum CRUD
{
	Unknown(0),
	Read(1), 
	Update(2), 
	Create(4), 
	Delete(8),
	FullAccess( Read.getValue()
				| Create.getValue() 
				| Update.getValue() 
				| Delete.getValue() );

	private final int value;

	CRUD(int value)
	   { this.value = value; }

	public int getValue()
	   { return value; }

	/**
	 * Only exact constant values match, so a combination such as Read|Update (3) throws
	 * IllegalArgumentException.
	 */
	public static CRUD fromValue(int code) 
	   {
		for (CRUD status : CRUD.values())
		 {
		if (status.value == code) {
			 return status;
			}
		 }
		throw new IllegalArgumentException("Invalid status type code: "
				+ code);
	   }
}
