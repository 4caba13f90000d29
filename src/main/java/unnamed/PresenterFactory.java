package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's presenter: the Presenter class that the screen's class names as its type
 * argument, made with its no-argument constructor.
 */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    /** The presenter of the view class, or null when it names none that can be made. */
    public static Presenter create(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (!(parent instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) parent).getActualTypeArguments()) {
                if (argument instanceof Class && Presenter.class.isAssignableFrom((Class<?>) argument)) {
                    Class<?> type = (Class<?>) argument;
                    if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                        return null;
                    }
                    try {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        return (Presenter) constructor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** A presenter that the caller made already is used as it is. */
    public static <T> T create(T presenter) {
        return presenter;
    }
}
