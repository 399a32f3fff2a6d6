package com.callazo.cardbutler.manager;

import com.callazo.cardbutler.utils.JSONUtils;

/**
 * JSON implementation; parsing is delegated to JSONUtils.fromJson2 with the requested class.
 */
public class JsonGenericsSerializator implements IGenericsSerializator
{

	@Override
	public <T> T deserialize(String response, Class<T> classOfT)
	{
		return JSONUtils.fromJson2(response, classOfT);
	}
}
