package com.callazo.cardbutler.manager;

import com.callazo.cardbutler.utils.GsonUtils;

/**
 * JSON implementation; parsing is delegated to GsonUtils.fromJson with the requested class.
 */
public class JsonGenericsSerializator implements IGenericsSerializator
{

	@Override
	public <T> T deserialize(String response, Class<T> classOfT)
	{
		return GsonUtils.fromJson(response, classOfT);
	}
}
