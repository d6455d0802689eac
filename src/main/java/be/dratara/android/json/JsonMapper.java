/*
 * Converts between JSON and objects of type T with Jackson, using the custom Date deserializer on
 * reads and the custom serializer on writes. read and write catch every error; they show a warning
 * dialog when an activity was given, log the error and return null. readNoError lets the error
 * reach the caller instead.
 */
package be.dratara.android.json;

import android.app.Activity;

import be.dratara.android.R;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Date;

public class JsonMapper<T>
{
	/**
	 * May be null, as in the 401 relogin path; errors are then only logged.
	 */
	private Activity activity;
	
	public JsonMapper(final Activity activity)
	{
		this.activity = activity;
	}

	public T read(
			final byte[] pBytes, 
			final Class<? extends T> pClass)
	{
		try
		{
			return readNoError(pBytes, pClass);
		}
		catch (Throwable t) 
		{
			if (activity != null)
			{
				DialogGenerator.showDialog(
					R.string.TRL003774, 
					R.string.TRL001063, 
					R.drawable.iconwarning, 
					activity, 
					false);
			}

			Log.exception("JsonMapper::read exception", t, activity);

			return null;
		}
	}

	public T readNoError(
			final byte[] pBytes, 
			final Class<? extends T> pClass) throws Throwable
	{
		ObjectMapper mapper = new ObjectMapper();
		// Unknown JSON fields are skipped rather than failing the read.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		SimpleModule module = new SimpleModule();
		module.addDeserializer(Date.class, new CustomJsonDateDeserializer());
		mapper.registerModule(module);
		
		return mapper.readValue(pBytes, pClass);
	}

	public String write(final T pInstance) 
	{
		try 
		{
			// A new ObjectMapper is built on each call, so nothing is shared between reads and
			// writes.
			ObjectMapper mapper = new ObjectMapper();
			SimpleModule module = new SimpleModule();
			module.addSerializer(Date.class, new CustomJsonDateSerializer());
			mapper.registerModule(module);
			return mapper.writeValueAsString(pInstance);
		} 
		catch (Throwable t) 
		{
			if (activity != null)
			{
				DialogGenerator.showDialog(
					R.string.TRL003774, 
					R.string.TRL001063, 
					R.drawable.iconwarning, 
					activity, 
					false);
			}

			Log.exception("JsonMapper::write exception", t, activity);

			return null;
		}
	}
}
