// Small stand-in for the RxCache library (io.rx_cache), which is not on Maven Central.
// It keeps no persistent cache: each provider method returns the loader Observable it is given.
package io.rx_cache.internal;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import rx.Observable;

public final class RxCache {
    private final File cacheDirectory;

    private RxCache(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    /**
     * Implements the providers interface: a call returns its first Observable argument.
     */
    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if (args != null) {
                            for (Object arg : args) {
                                if (arg instanceof Observable) {
                                    return arg;
                                }
                            }
                        }
                        return null;
                    }
                });
    }

    public static final class Builder {
        public RxCache persistence(File cacheDirectory) {
            return new RxCache(cacheDirectory);
        }
    }
}
