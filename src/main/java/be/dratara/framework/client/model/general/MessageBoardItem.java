/*
 * Holds a message board entry as a count, a label and two ints for message type and working mode;
 * each of those ints also has an enum view that converts through fromValue on read and getValue on
 * write.
 */
package be.dratara.framework.client.model.general;

import be.dratara.framework.client.enumerators.WorkingModes;
import be.dratara.framework.client.enumerators.general.MessageBoardItemTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class MessageBoardItem {
	
	private int messageCount;
	private String messageLabel;
	private int messageType;
	private int workingMode;

	public int getWorkingMode() {
		return workingMode;
	}
	
	public void setWorkingMode (int workingMode) {
		this.workingMode = workingMode;
	}
	
	@JsonIgnore
	public WorkingModes getWorkingModeEnum () {
		return WorkingModes.fromValue(workingMode);
	}
	
	@JsonIgnore
	public void setWorkingModeEnum (WorkingModes workingMode) {
		// A null argument throws NullPointerException here, because getValue is called on it.
		this.workingMode = workingMode.getValue();
	}	
	
	public int getMessageType () {
		return this.messageType;
	}
	
	public void setMessageType (int messageType) {
		this.messageType = messageType;
	}
	
	public MessageBoardItemTypes getMessageTypeEnum () {
		return MessageBoardItemTypes.fromValue(messageType);
	}

	public void setMessageTypeEnum (MessageBoardItemTypes messageType) {
		this.messageType = messageType.getValue();
	}	
	
	public String getMessageLabel() {
		return messageLabel;
	}

	public void setMessageLabel(String messageLabel) {
		this.messageLabel = messageLabel;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

}
