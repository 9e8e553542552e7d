package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection lookups made accessible. The "maybe" variants return null instead of throwing. The
 * "blacklisted" variants also look the field up through Class's own reflective getDeclaredField,
 * which finds fields that a plain lookup from app code does not list on newer Android releases.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    @NonNull
    public static Class<?> getClass(@NonNull String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    @Nullable
    public static Class<?> maybeGetClass(@NonNull String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** A declared field of the class or of a superclass. */
    @NonNull
    public static Field getField(@NonNull Class<?> type, @NonNull String name)
            throws NoSuchFieldException, ClassNotFoundException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    @Nullable
    public static Field maybeGetField(@NonNull Class<?> type, @NonNull String name) {
        try {
            return getField(type, name);
        } catch (NoSuchFieldException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    @NonNull
    public static Field getBlacklistedField(@NonNull Class<?> type, @NonNull String name)
            throws NoSuchFieldException, ClassNotFoundException {
        try {
            return getField(type, name);
        } catch (NoSuchFieldException e) {
            try {
                Method getDeclaredField = Class.forName("java.lang.Class")
                        .getDeclaredMethod("getDeclaredField", String.class);
                Field field = (Field) getDeclaredField.invoke(type, name);
                field.setAccessible(true);
                return field;
            } catch (ReflectiveOperationException | RuntimeException inner) {
                throw e;
            }
        }
    }

    @Nullable
    public static Field maybeGetBlacklistedField(@NonNull Class<?> type, @NonNull String name) {
        try {
            return getBlacklistedField(type, name);
        } catch (NoSuchFieldException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** A declared method of the class or of a superclass. */
    @NonNull
    public static Method getMethod(@NonNull Class<?> type, @NonNull String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    @Nullable
    public static Method maybeGetMethod(@NonNull Class<?> type, @NonNull String name, Class<?>... parameterTypes) {
        try {
            return getMethod(type, name, parameterTypes);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }
}
