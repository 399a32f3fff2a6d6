package com.callazo.cardbutler.manager;

/**
 * Converts text to the given class; GenericsCallback rejects null results.
 */
public interface IGenericsSerializator
{
    <T> T deserialize(String data, Class<T> clazz);

}
