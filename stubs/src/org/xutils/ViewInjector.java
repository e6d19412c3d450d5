/*
 * Stand-in for xUtils3's ViewInjector: sets the @ContentView layout, fills @ViewInject fields
 * with the views of those ids, and registers @Event methods as listeners on their views.
 */
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ViewInjector {

    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectObject(activity, activity.getWindow().getDecorView());
    }

    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) {
            return null;
        }
        View root = inflater.inflate(contentView.value(), container, false);
        injectObject(fragment, root);
        return root;
    }

    public void inject(Object target, View root) {
        injectObject(target, root);
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    private static void injectObject(final Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = root.findViewById(viewInject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        setListener(view, event.type(), target, method);
                    }
                }
            }
        }
    }

    /** Calls view.set<Type>(listener), the listener calling the method with its own arguments. */
    private static void setListener(View view, Class<?> type, final Object target, final Method method) {
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getDeclaringClass() == Object.class) {
                            if ("equals".equals(m.getName())) return proxy == args[0];
                            if ("hashCode".equals(m.getName())) return System.identityHashCode(proxy);
                            return "listener of " + method;
                        }
                        Object result;
                        try {
                            result = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        if (result == null && m.getReturnType() == boolean.class) {
                            return false;
                        }
                        return result;
                    }
                });
        // The setter name is always built from the listener type's simple name, so
        // View.OnClickListener gives setOnClickListener, and every method of that listener calls
        // the annotated method. xUtils3's @Event can also name the setter and listener method,
        // which this stub's annotation cannot. When the view has no such setter, nothing is set
        // and no error is raised.
        String setter = "set" + type.getSimpleName();
        for (Method m : view.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0] == type) {
                try {
                    m.invoke(view, listener);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
