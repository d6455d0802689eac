/*
 * Wraps a list of RegisterBase entries in one object; the list is stored and returned by reference
 * and stays null until set.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.model.timerecording.RegisterBase;

import java.util.List;

public class Definition 
{
	private List<RegisterBase> registers;

	public List<RegisterBase> getRegisters() {
		return registers;
	}

	public void setRegisters(List<RegisterBase> registers) {
		this.registers = registers;
	}
	
	
}
