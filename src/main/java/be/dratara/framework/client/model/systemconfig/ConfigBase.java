/*
 * Carries one configuration record on top of the fields inherited from Filter: a numeric ID, a
 * code, a label, a module and a numeric data type. The data type is stored only as an int, and the
 * enum accessors convert to and from DataTypes without adding state.
 */
package be.dratara.framework.client.model.systemconfig;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.systemconfig.DataTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class ConfigBase extends Filter {
	
	private int configBaseID;

	public int getConfigBaseID() {
		return configBaseID;
	}

	public void setConfigBaseID(int configBaseID) {
		this.configBaseID = configBaseID;
	}
	
	private String configBaseCD;

	public String getConfigBaseCD() {
		return configBaseCD;
	}

	public void setConfigBaseCD(String configBaseCD) {
		this.configBaseCD = configBaseCD;
	}

	private String recordLabel;

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	private String module;

	public String getModule() {
		return module;
	}

	public void setModule(String recordGroup) {
		this.module = recordGroup;
	}
	
	private int dataTypeID;

	public int getDataTypeID() {
		return dataTypeID;
	}

	public void setDataTypeID(int dataTypeID) {
		this.dataTypeID = dataTypeID;
	}
	
	/**
	 * JsonIgnore keeps this out of JSON, so only dataTypeID is serialized; the enum is rebuilt
	 * from the int on every call through DataTypes.fromValue.
	 */
	@JsonIgnore
	public DataTypes getDataTypeEnum() {
		return DataTypes.fromValue(dataTypeID);
	}
	
	/**
	 * Stores the enum's int value; a null argument throws NullPointerException.
	 */
	@JsonIgnore
	public void setDataTypeEnum(DataTypes recordType) {
		this.dataTypeID = recordType.getValue();
	}
}
