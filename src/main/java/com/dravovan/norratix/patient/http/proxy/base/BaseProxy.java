/*
 * Base for reflective proxy handlers that keep the wrapped object in logicObj; the no-arg
 * constructor leaves it null until a subclass sets it.
 */
package com.dravovan.norratix.patient.http.proxy.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 动态代理基类
 *
 */
public abstract class BaseProxy<T> implements InvocationHandler {
    public T logicObj;

    public BaseProxy() {
    }

    public BaseProxy(T logicObj) {
        this.logicObj = logicObj;
    }

    @Override
    public abstract Object invoke(Object proxy, Method method, Object[] args) throws Throwable;
}
