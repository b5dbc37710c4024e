/*
 * Creates dynamic proxies of one interface whose methods do nothing but return
 * ReturnValues.defaultFor the method's return type; all proxies share a single stateless handler.
 */
package com.garmedex.mediationlayer.test.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class ProxyFactory {

    private static final InvocationHandler handler = new ProxyInvocationHandler();

    public static <T> T createProxy(Class<T> interfaceClass) {
        // interfaceClass must be an interface, since Proxy rejects classes.
        return (T) Proxy.newProxyInstance(
                interfaceClass.getClassLoader(),
                new Class[]{ interfaceClass },
                handler
        );
    }

    private static class ProxyInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return ReturnValues.defaultFor(method.getReturnType());
        }
    }
}
