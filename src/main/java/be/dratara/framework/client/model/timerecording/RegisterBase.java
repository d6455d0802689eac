/*
 * Serializable bean for a register: its number, code, recordLabel, a totalize flag, two nullable
 * permission flags and an action level. The action level is stored and serialized as a plain int.
 * The JsonIgnore enum accessors convert it to and from ActionLevels, so JSON only ever carries the
 * number.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.enumerators.security.ActionLevels;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class RegisterBase implements Serializable
{
	/**
	 * Java serialization compares this value on read, so changing it makes instances serialized
	 * before the change fail to deserialize.
	 */
	private static final long	serialVersionUID	= 50179405728193770L;
	private int						registerNR;
	private String					registerCD;
	private String					recordLabel;
	private boolean				canTotalize;
	/**
	 * Unlike canTotalize, these two are boxed, so they start as null rather than false and can
	 * stay null after deserialization.
	 */
	private Boolean				canRead;
	private Boolean				canManage;
	private int						actionLevel;

	public int getRegisterNR()
	{
		return this.registerNR;
	}

	public void setRegisterNR(final int registerNR)
	{
		this.registerNR = registerNR;
	}

	public String getRegisterCD()
	{
		return this.registerCD;
	}

	public void setRegisterCD(final String registerCD)
	{
		this.registerCD = registerCD;
	}

	public String getRecordLabel()
	{
		return this.recordLabel;
	}

	public void setRecordLabel(final String recordLabel)
	{
		this.recordLabel = recordLabel;
	}

	public boolean isCanTotalize()
	{
		return this.canTotalize;
	}

	public void setCanTotalize(final boolean canTotalize)
	{
		this.canTotalize = canTotalize;
	}

	public Boolean getCanRead()
	{
		return this.canRead;
	}

	public void setCanRead(final Boolean canRead)
	{
		this.canRead = canRead;
	}

	public Boolean getCanManage()
	{
		return this.canManage;
	}

	public void setCanManage(final Boolean canManage)
	{
		this.canManage = canManage;
	}

	public int getActionLevel()
	{
		return this.actionLevel;
	}

	public void setActionLevel(final int actionLevel)
	{
		this.actionLevel = actionLevel;
	}

	/**
	 * JsonIgnore keeps this typed view out of JSON; fromValue maps the stored int to its constant.
	 */
	@JsonIgnore
	public ActionLevels getActionLevelEnum()
	{
		return ActionLevels.fromValue(this.actionLevel);
	}

	@JsonIgnore
	public void setActionLevelEnum(final ActionLevels actionLevels)
	{
		// Stores only the enum's int, so a later getActionLevelEnum resolves from that number;
		// passing null throws NullPointerException.
		this.actionLevel = actionLevels.getValue();
	}
}
