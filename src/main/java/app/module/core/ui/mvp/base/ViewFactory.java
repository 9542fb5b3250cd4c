/*
 * Builds a dynamic proxy for a view interface whose methods do nothing and return the default
 * value of their return type. Object methods get identity semantics, so the proxy equals only
 * itself and hashes by identity.
 */
package app.module.core.ui.mvp.base;

import java.lang.reflect.Proxy;

/**
 * Makes a stand-in for a presenter's view once the real view is gone: every call on it does
 * nothing and returns the type's default value (null, false, 0), so late callbacks cannot crash.
 */
public final class ViewFactory {

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> viewClass) {
        // Proxies can only implement interfaces, so a null or class argument yields null instead
        // of throwing.
        if (viewClass == null || !viewClass.isInterface()) {
            return null;
        }
        return (T) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            // The only other Object method a proxy dispatches is toString, which
                            // returns the interface name marked as detached.
                            default: return viewClass.getName() + "(detached)";
                        }
                    }
                    Class<?> type = method.getReturnType();
                    // Reference return types, boxed ones included, get null, and so does void, as
                    // the proxy contract requires.
                    if (!type.isPrimitive() || type == void.class) return null;
                    if (type == boolean.class) return false;
                    if (type == char.class) return '\0';
                    if (type == float.class) return 0f;
                    if (type == double.class) return 0d;
                    if (type == long.class) return 0L;
                    if (type == int.class) return 0;
                    if (type == short.class) return (short) 0;
                    return (byte) 0;
                });
    }
}
