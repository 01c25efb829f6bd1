/*
 * Stand-in helper for the Firebase Realtime Database (host service, not served): converts between
 * app objects and the in-memory tree form the way the SDK's class mapper does. Writing: Maps,
 * Lists/arrays (stored as maps keyed "0","1",...), numbers (Long, or Double when not whole),
 * Booleans, Strings, enums (by name) and beans (public getters and public fields); null entries are
 * dropped and ServerValue.TIMESTAMP becomes the current time. Reading: plain Java values, or beans
 * built with their no-argument constructor and filled through setters or fields.
 */
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing runs through toTree, which recurses over maps and lists and sends any other object
 * through beanToMap and back into toTree. Reading starts at convert, which follows the generic
 * type down to convertToClass and toBean for beans, or to toJava when no type is given. asList is
 * shared by both read paths and decides when a map of index keys is read as a list.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    // ---- app object → tree ----

    /**
     * The tree form of a written value (fresh maps, never the caller's). With resolve false the
     * timestamp placeholder is kept, to be resolved later (onDisconnect writes).
     */
    static Object toTree(Object value, boolean resolve) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return resolve ? (Object) System.currentTimeMillis() : new LinkedHashMap<Object, Object>(map);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                MemoryStore.checkKey(key);
                Object child = toTree(entry.getValue(), resolve);
                if (child != null) {
                    out.put(key, child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        // Arrays are accepted here and stored like Lists, unlike the SDK, which throws a
        // DatabaseException when asked to serialize an array and asks for a List instead.
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (int i = 0; i < items.size(); i++) {
                Object child = toTree(items.get(i), resolve);
                if (child != null) {
                    out.put(String.valueOf(i), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        return toTree(beanToMap(value), resolve);
    }

    private static Object number(Number number) {
        if (number instanceof Double || number instanceof Float) {
            double d = number.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new DatabaseException("Invalid value: NaN and Infinity are not supported");
            }
            if (d == Math.rint(d) && Math.abs(d) < 9.0E18) {
                return (long) d;
            }
            return d;
        }
        return number.longValue();
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        Class<?> type = bean.getClass();
        try {
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    out.put(field.getName(), field.get(bean));
                }
            }
            for (Method method : type.getMethods()) {
                String name = method.getName();
                boolean getter = name.startsWith("get") && name.length() > 3
                        || name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class);
                if (getter && method.getParameterTypes().length == 0 && !Modifier.isStatic(method.getModifiers())
                        && method.getDeclaringClass() != Object.class && method.getReturnType() != void.class) {
                    out.put(propertyName(name), method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + type.getName(), e);
        }
        return out;
    }

    /** getFooBar / setFooBar / isFooBar → fooBar; a leading capital run is lowered (getURL → url). */
    private static String propertyName(String methodName) {
        String rest = methodName.substring(methodName.startsWith("is") ? 2 : 3);
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- tree → app object ----

    /** Plain Java value: maps (array-shaped maps become Lists), Long, Double, Boolean, String. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        List<Object> list = asList(map);
        if (list != null) {
            return list;
        }
        return toJavaMap(map);
    }

    /** A LinkedHashMap, so callers may cast it to HashMap; it keeps the snapshot's child order. */
    private static Map<String, Object> toJavaMap(Map<?, ?> map) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            out.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return out;
    }

    /** The SDK's rule: every key a non-negative integer and the largest below twice the count. */
    private static List<Object> asList(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            String k = (String) key;
            if (!k.matches("0|[1-9][0-9]{0,8}")) {
                return null;
            }
            max = Math.max(max, Integer.parseInt(k));
        }
        if (max < 0 || max >= 2 * map.size()) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            list.add(toJava(map.get(String.valueOf(i))));
        }
        return list;
    }

    static Type indicatedType(GenericTypeIndicator<?> indicator) {
        Type superType = indicator.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType
                && ((ParameterizedType) superType).getRawType() == GenericTypeIndicator.class) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + superType);
    }

    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return toJava(node);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            // The map's key type argument is not checked here, whereas the SDK rejects Map types
            // whose key type is not String.
            if (Map.class.isAssignableFrom(raw) && node instanceof Map) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                    out.put((String) entry.getKey(), convert(entry.getValue(), p.getActualTypeArguments()[1]));
                }
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> out = new ArrayList<>();
                for (Object item : list(node)) {
                    out.add(item == null ? null : convert(item, p.getActualTypeArguments()[0]));
                }
                return out;
            }
            return convert(node, raw);
        }
        return convertToClass(node, (Class<?>) type);
    }

    private static List<?> list(Object node) {
        List<Object> list = node instanceof Map ? asList((Map<?, ?>) node) : null;
        if (list == null) {
            throw new DatabaseException("Expected a List while deserializing, but got a " + node.getClass());
        }
        List<Object> items = new ArrayList<>();
        Map<?, ?> map = (Map<?, ?>) node;
        for (int i = 0; i < list.size(); i++) {
            items.add(map.get(String.valueOf(i)));
        }
        return items;
    }

    private static Object convertToClass(Object node, Class<?> type) {
        if (type == Object.class) {
            return toJava(node);
        }
        if (type == String.class) {
            return expect(node, String.class, type);
        }
        if (type == Boolean.class || type == boolean.class) {
            return expect(node, Boolean.class, type);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            return toNumber((Number) expect(node, Number.class, type), type);
        }
        if (Map.class.isAssignableFrom(type)) {
            return toJavaMap((Map<?, ?>) expect(node, Map.class, type));
        }
        if (Collection.class.isAssignableFrom(type)) {
            List<Object> out = new ArrayList<>();
            for (Object item : list(node)) {
                out.add(toJava(item));
            }
            return out;
        }
        if (type.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (type.isEnum()) {
            String name = (String) expect(node, String.class, type);
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + type.getName() + " for value \"" + name + "\"");
        }
        return toBean((Map<?, ?>) expect(node, Map.class, type), type);
    }

    private static Object expect(Object node, Class<?> expected, Class<?> target) {
        if (!expected.isInstance(node)) {
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getName()
                    + " to " + target.getSimpleName());
        }
        return node;
    }

    private static Object toNumber(Number n, Class<?> type) {
        boolean whole = n instanceof Long;
        if (type == Double.class || type == double.class || type == Number.class) {
            return n.doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return n.floatValue();
        }
        if (!whole) {
            throw new DatabaseException("Failed to convert a value of type java.lang.Double to " + type.getSimpleName());
        }
        long v = n.longValue();
        if (type == Long.class || type == long.class) {
            return v;
        }
        if ((type == Integer.class || type == int.class) && v == (int) v) {
            return (int) v;
        }
        if ((type == Short.class || type == short.class) && v == (short) v) {
            return (short) v;
        }
        if ((type == Byte.class || type == byte.class) && v == (byte) v) {
            return (byte) v;
        }
        throw new DatabaseException("Numeric value out of range or unsupported for " + type.getSimpleName() + ": " + v);
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = (String) entry.getKey();
                Method setter = findSetter(type, key);
                if (setter != null) {
                    Object value = convert(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, value);
                    }
                    continue;
                }
                Field field = findField(type, key);
                if (field != null) {
                    Object value = convert(entry.getValue(), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, value);
                    }
                }
                // Like the SDK, properties the class lacks are skipped.
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to deserialize " + type.getName(), e);
        }
    }

    private static Method findSetter(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().startsWith("set") && method.getName().length() > 3
                        && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                        && !method.isBridge() && propertyName(method.getName()).equals(property)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (field.getName().equals(property) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)
                        && !Modifier.isFinal(mod)) {
                    return field;
                }
            }
        }
        return null;
    }
}
