/*
 * Wraps Java reflection to look up classes by name, read static or instance fields and fetch
 * public methods. Field lookup starts at the given class and walks up its superclass chain. It
 * takes the first declaration it finds and makes it accessible, so private and inherited fields
 * can be read.
 */
package com.pellavo.neilotrgtmhcompat.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionSupport {
  private ReflectionSupport() {}

  public static boolean classExists(String name) {
    try {
      Class.forName(name);
      return true;
    } catch (Throwable ignored) {
      return false;
    }
  }

  public static Class<?> requireClass(String name) throws ClassNotFoundException {
    return Class.forName(name);
  }

  public static Object readStaticField(String className, String fieldName) throws Exception {
    Field field = findField(requireClass(className), fieldName);
    if (field == null) {
      throw new NoSuchFieldException(className + "." + fieldName);
    }
    // The receiver is null, so if the field found by that name is an instance field, get throws
    // NullPointerException.
    return field.get(null);
  }

  // Returns null when neither the class nor its superclasses declare the field.
  public static Object readField(Object target, String fieldName) throws IllegalAccessException {
    Field field = findField(target.getClass(), fieldName);
    return field == null ? null : field.get(target);
  }

  public static Method publicMethod(Class<?> type, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
    return type.getMethod(name, parameterTypes);
  }

  private static Field findField(Class<?> type, String fieldName) {
    for (Class<?> current = type; current != null; current = current.getSuperclass()) {
      try {
        Field field = current.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException ignored) {
      }
    }
    return null;
  }
}
