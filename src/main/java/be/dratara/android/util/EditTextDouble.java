package be.dratara.android.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * EditText where the content can be used as a double value
 *
 */
public class EditTextDouble extends AppCompatEditText {

	//-----------------------------------------------------------------------
	// Constructors
	//-----------------------------------------------------------------------

	public EditTextDouble(Context context) {
		super(context);
	}

	public EditTextDouble(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//-----------------------------------------------------------------------
	// Methods
	//-----------------------------------------------------------------------

	/**
	 * Get the value of the EditText as a double
	 * @return the value as a double. If the value is not a number it will return value 0.
	 */
	public double getValue() {
		Editable e = super.getText();
		// A lone separator, for example while typing ".5", would otherwise throw.
		if (e.toString().trim().equals(".") || e.toString().trim().equals(",")) {
			return 0;
		} else {
			try {
				return Double.parseDouble(e.toString());
			} catch (NumberFormatException ex) {
				return 0;
			}
		}
	}

}
