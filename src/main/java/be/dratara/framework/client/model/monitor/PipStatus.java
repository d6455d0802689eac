/*
 * Holds a status: two image strings, a label and an int state code that can also be read or set as
 * a PipItemStates value.
 */
package be.dratara.framework.client.model.monitor;

import be.dratara.framework.client.enumerators.monitor.PipItemStates;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PipStatus {
	private String pipStatusImage, pipStatusImage32, pipItemStateLabel;

	private int pipItemState;

	public String getPipStatusImage() {
		return pipStatusImage;
	}

	public void setPipStatusImage(String pipStatusImage) {
		this.pipStatusImage = pipStatusImage;
	}

	public String getPipStatusImage32() {
		return pipStatusImage32;
	}

	public void setPipStatusImage32(String pipStatusImage32) {
		this.pipStatusImage32 = pipStatusImage32;
	}

	public int getPipItemState() {
		return pipItemState;
	}

	/**
	 * JsonIgnore keeps this derived view out of JSON, so only the int pipItemState is serialised;
	 * the value comes from PipItemStates.fromValue on each call.
	 */
	@JsonIgnore
	public PipItemStates getPipItemStateEnum() {
		return PipItemStates.fromValue(pipItemState);
	}

	public void setPipItemState(int pipItemState) {
		this.pipItemState = pipItemState;
	}

	/**
	 * Stores the enum's getValue() number in the same int field; a null argument throws
	 * NullPointerException.
	 */
	@JsonIgnore
	public void setPipItemStateEnum(PipItemStates pipItemState) {
		this.pipItemState = pipItemState.getValue();
	}

	public String getPipItemStateLabel() {
		return pipItemStateLabel;
	}

	public void setPipItemStateLabel(String pipItemStateLabel) {
		this.pipItemStateLabel = pipItemStateLabel;
	}
}
