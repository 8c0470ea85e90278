package com.raltania.expenses

import java.lang.reflect.Proxy

/** An implementation of [T] whose every call is answered by [answer] from the method name and arguments. */
inline fun <reified T> fake(noinline answer: (name: String, args: List<Any?>) -> Any? = { name, _ -> error(name) }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args?.toList().orEmpty())
    } as T
