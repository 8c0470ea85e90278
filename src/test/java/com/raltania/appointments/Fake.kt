package com.raltania.appointments

import java.lang.reflect.Proxy

/**
 * Test double of an interface: every call is recorded, and answered by the function given for
 * the method's name (null when none is given).
 */
class Fake<T : Any>(type: Class<T>, private val answers: Map<String, (List<Any?>) -> Any?> = emptyMap()) {
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val arguments = args.orEmpty().toList()
        calls += method.name to arguments
        answers[method.name]?.invoke(arguments)
    } as T
}
