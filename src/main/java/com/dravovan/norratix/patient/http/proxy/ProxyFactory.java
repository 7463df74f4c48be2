/*
 * Builds a proxy in logicObj's class loader that implements only the interfaces its class declares
 * directly, so callers must cast the result to one of those interfaces, never to the class itself.
 */
package com.dravovan.norratix.patient.http.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 动态代理工厂：生成实现 logicObj 全部接口的代理，调用都交给 handler
 */
public class ProxyFactory {

    public static Object create(Object logicObj, InvocationHandler handler) {
        return Proxy.newProxyInstance(logicObj.getClass().getClassLoader(),
                logicObj.getClass().getInterfaces(), handler);
    }
}
