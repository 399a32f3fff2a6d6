/*
 * Wraps an OkHttp Cookie so it can go through Java serialization by writing its fields one by one
 * and rebuilding a Cookie from them when read back. getCookies returns the rebuilt cookie after
 * deserialization, otherwise the one passed to the constructor.
 */
package com.megvii.demo.okhttp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {

    /**
     * Both fields are transient, so default serialization writes neither; after reading, cookies
     * stays null and clientCookies holds the rebuilt value.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        return clientCookies != null ? clientCookies : cookies;
    }

    /**
     * 自定义序列化
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match readObject exactly: name, value, expiry, domain, path, then
        // the four flags.
        Cookie cookies = getCookies();
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * 自定义的反序列化
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);

        // hostOnly picks hostOnlyDomain, so the rebuilt cookie matches only that exact host and
        // not its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);

        builder = builder.path(path);

        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
