/*
 * Declaration statuses built from two bit groups: a progress bit (Pending 1, Processing 2,
 * Processed 4, Error 8) ORed with an action bit (Declaration 16, Update 32, Cancel 64, Closure
 * 128). Each action has four combined constants, for example PendingDeclaration is 1|16 = 17 and
 * Closed is 4|128 = 132. fromValue maps a stored code back to the matching constant.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum DeclarationStatus implements TranslationEnum
{
	Unknown(0, 1113),
	Pending(1, 1738),
	Processing(2, 4852),
    Processed(4, 5249),
	Error(8, 5249),
	
	// Declarations
	Declaration(16, 5010),	
	/**
	 * The combined constants read the progress and action constants during enum initialization, so
	 * those must stay declared above them.
	 */
	PendingDeclaration  ( Pending.getValue() 
						| Declaration.getValue(), 5201 ),
    ProcessingDeclaration  ( Processing.getValue() 
						   | Declaration.getValue(), 5202 ),
	Declared  ( Processed.getValue() 
						   | Declaration.getValue(), 5203 ),
	ErrorDeclaration  ( Error.getValue() 
					    | Declaration.getValue(), 5010 ),
	
	// Updates
	Update(32, 5179),
	PendingUpdate  ( Pending.getValue() 
	| Update.getValue(), 5210 ),
	ProcessingUpdate  ( Processing.getValue() 
						   | Update.getValue(), 5213 ),
	Updated( Processed.getValue() 
			| Update.getValue(), 5214 ),
	ErrorUpdate  ( Error.getValue() 
		    | Update.getValue(), 5179 ),
	
	// Cancellations
	Cancel(64, 5215),
	PendingCancellation  ( Pending.getValue() 
	| Cancel.getValue(), 5220 ),
	ProcessingCancellation  ( Processing.getValue() 
						   | Cancel.getValue(), 5216 ),
	Cancelled  ( Processed.getValue() 
					| Cancel.getValue(), 5138 ),
	ErrorCancellation  ( Error.getValue() 
		    | Cancel.getValue(), 5215 ),
	
	// Closures
	Closure(128, 5217),
	PendingClosure  ( Pending.getValue() 
	| Closure.getValue(), 5219 ),
	ProcessingClosure  ( Processing.getValue() 
						   | Closure.getValue(), 5221 ),
	Closed  ( Processed.getValue() 
		| Closure.getValue(), 5222 ),
	ErrorClosure  ( Error.getValue() 
		    | Closure.getValue(), 5217 );
	

    private final int value;
    private final int translationKey;

    DeclarationStatus(int value, int translationKey)
    {
      this.value = value;
      this.translationKey = translationKey;
    }

    @Override
    public int getValue()
    { return value; }

    @Override
    public int getTranslationKey()
    { return translationKey; }

    /**
     * Only the exact values listed match: a progress bit alone (2) or an action alone (32)
     * resolves, but a mix of two progress bits such as 1|2|16 = 19 throws
     * IllegalArgumentException.
     */
    public static DeclarationStatus fromValue(int code)
    {
      for (DeclarationStatus status : DeclarationStatus.values())
	  {
         if (status.value == code)    
          {
             return status;
          }
      }
      throw new IllegalArgumentException("Invalid status type code: "
        + code);
    }
}
