/*
 * Parses HTTP responses from the OkHttp callback library into the type argument of a concrete
 * subclass. Non-String types are handed to the supplied IGenericsSerializator. Raw response bodies
 * and request descriptions are also recorded in application-wide maps keyed by URL.
 */
package com.callazo.cardbutler.manager;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
   IGenericsSerializator serializator;
	public GenericsCallback(IGenericsSerializator serializator)
    {
       this.serializator = serializator;
    }

	@Override
	public T parseNetworkResponse(int id, String response) throws Exception
	{
		return deserialize(response,null);
	}

	@Override
	public T parseNetworkResponse(Response response, int id) throws IOException
	{
		// The body can be consumed only once, so it is read into a string first and reused for
		// both caching and parsing.
		String string = response.body().string();
		String url = "";
		try {
			url = response.request().url().toString();
			CardButlerApplication.caches.put(url, string);
			CardButlerApplication.request.put(url, response.request().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deserialize(string,url);
	}

	private T deserialize(String response,String url)
    {
        T bean = null;
        // Works only when the runtime class directly extends GenericsCallback with a plain class
        // argument, such as new GenericsCallback<User>(s){}. A parameterized argument like
        // List<User> fails the cast to Class.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> entityCLass = (Class<T>) type;
        if (entityCLass == String.class)
            bean = (T) response;
        else
        {
            bean = serializator.deserialize(response, entityCLass);
            if (bean == null)
                throw new NullPointerException();
        }

        return bean;
    }


	@Override
	public void onBefore(Request request, int id)
	{
		super.onBefore(request, id);
		try {
			String url = request.url().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
