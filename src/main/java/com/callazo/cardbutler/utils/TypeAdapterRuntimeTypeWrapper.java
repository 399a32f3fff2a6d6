/*
 * Gson TypeAdapter that reads with a fixed delegate but writes using the value's runtime class
 * when that gives a more specific adapter. getRuntimeType picks value.getClass() for non-null
 * values declared as Object, a type variable or a plain class; write then prefers the runtime
 * adapter unless it is reflective while the delegate is not.
 */
package com.callazo.cardbutler.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = this.getRuntimeType(this.declaredType, value);
        if(runtimeType != this.declaredType) {
            TypeAdapter runtimeTypeAdapter = this.gson.getAdapter(TypeToken.get(runtimeType));
            // Example: a field declared Animal holds a Dog; if Animal has a custom adapter and Dog
            // would be handled reflectively, the custom adapter is kept, otherwise Dog's adapter
            // writes the Dog fields.
            if(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.delegate;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }

        ((TypeAdapter)chosen).write(out, value);
    }

    private Type getRuntimeType(Type type, Object value) {
        return value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)?value.getClass():type;
    }
}
