/*
 * Fills an object's fields from a JSONObject by reflection. fillFields visits the fields that
 * carry AttachTag, reads each tag's key and converts the JSON value according to the field's
 * declared type. It recurses into nested AttachObject fields. List fields go through parseList,
 * which takes the element type from the field's generic signature and recurses for lists of lists.
 * parseList hands each entry to parseElement, which calls fillFields again for AttachObject
 * entries.
 */
package com.qiyukf.nimlib.ysf.attach;

import com.qiyukf.nimlib.log.Logger;
import com.qiyukf.nimlib.util.JsonUtil;
import com.qiyukf.nimlib.ysf.attach.annotation.AttachTag;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentParser {

    /**
     * baseObj must be non-null, and a null jsonObject leaves it unchanged. getDeclaredFields
     * returns only fields declared on the runtime class, so tagged fields inherited from a
     * superclass are not filled. Fields of a type not matched below keep their current value.
     */
    public static void fillFields(Object baseObj, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        for (Field f : baseObj.getClass().getDeclaredFields()) {
            AttachTag annotation = f.getAnnotation(AttachTag.class);
            // The try covers one field at a time, so a failed conversion is logged and the
            // remaining fields are still filled.
            try {
                if (annotation != null) {
                    Class<?> fieldType = f.getType();
                    String key = annotation.key();
                    f.setAccessible(true);
                    if (fieldType == String.class) {
                        f.set(baseObj, JsonUtil.getString(jsonObject, key));
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        f.set(baseObj, JsonUtil.getInt(jsonObject, key));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        f.set(baseObj, JsonUtil.getLong(jsonObject, key));
                    } else if (fieldType == float.class || fieldType == Float.class) {
                        // The double is narrowed to float, so values that need more than float
                        // precision are rounded.
                        f.set(baseObj, (float) JsonUtil.getDouble(jsonObject, key));
                    } else if (fieldType == double.class || fieldType == Double.class) {
                        f.set(baseObj, JsonUtil.getDouble(jsonObject, key));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        // The value is parsed from its string form with Boolean.valueOf, which
                        // gives true only for "true" in any letter case; any other text, or null,
                        // gives false.
                        f.set(baseObj, Boolean.valueOf(JsonUtil.getString(jsonObject, key)));
                    } else if (fieldType == JSONObject.class) {
                        f.set(baseObj, JsonUtil.getJSONObject(jsonObject, key));
                    } else if (fieldType == JSONArray.class) {
                        f.set(baseObj, JsonUtil.getJSONArray(jsonObject, key));
                    } else if (fieldType == Object.class) {
                        f.set(baseObj, JsonUtil.get(jsonObject, key));
                    } else if (AttachObject.class.isAssignableFrom(fieldType)) {
                        // The nested object is built only when the key holds a JSON object;
                        // otherwise the field keeps its current value. newInstance needs an
                        // accessible no-argument constructor.
                        JSONObject jsonObj = JsonUtil.getJSONObject(jsonObject, key);
                        if (jsonObj != null) {
                            AttachObject attachField = (AttachObject) fieldType.newInstance();
                            fillFields(attachField, jsonObj);
                            f.set(baseObj, attachField);
                        }
                    } else if (List.class.isAssignableFrom(fieldType)) {
                        // Always stores a non-null list: a missing array, or a raw List field with
                        // no element type, gives an empty list.
                        f.set(baseObj, parseList(JsonUtil.getJSONArray(jsonObject, key), getElementType(f.getGenericType())));
                    }
                }
            } catch (Exception e) {
                Logger.error("attachparser", "is exception" + e);
            }
        }
    }

    /**
     * Returns a new list, which is empty when the array is null or empty or when the element type
     * is neither a Class nor a ParameterizedType. Example: for List<List<String>> and
     * [["a"],["b","c"]], each entry is parsed as a List<String>, giving [[a],[b,c]].
     */
    private static List<Object> parseList(JSONArray jsonArray, Type elementType) {
        List<Object> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        if (elementType instanceof Class) {
            Class<?> clazz = (Class<?>) elementType;
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parseElement(jsonArray, i, clazz));
            }
        } else if (elementType instanceof ParameterizedType) {
            ParameterizedType elementParameterizedType = (ParameterizedType) elementType;
            // Only nested List types are followed; an element type such as Map<K,V> yields an
            // empty list.
            if (!(elementParameterizedType.getRawType() instanceof Class) || !List.class.isAssignableFrom((Class<?>) elementParameterizedType.getRawType())) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parseList(JsonUtil.getJSONArray(jsonArray, i), getElementType(elementParameterizedType)));
            }
        }
        return list;
    }

    /**
     * Returns the first type argument, for example Long for List<Long>, or null for a
     * non-parameterized type. A wildcard such as ? extends X comes back as a WildcardType, which
     * parseList does not handle.
     */
    private static Type getElementType(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] typeArr = ((ParameterizedType) type).getActualTypeArguments();
            return typeArr != null && typeArr.length > 0 ? typeArr[0] : null;
        }
        return null;
    }


    /**
     * Element classes are boxed types, because generic arguments cannot be primitives. The opt
     * methods return org.json defaults instead of throwing when an entry cannot be converted, and
     * an unlisted class gives null.
     */
    private static Object parseElement(JSONArray jsonArray, int index, Class<?> clazz) {
        if (AttachObject.class.isAssignableFrom(clazz)) {
            JSONObject jsonObject = jsonArray.optJSONObject(index);
            if (jsonObject != null) {
                try {
                    AttachObject attachment = (AttachObject) clazz.newInstance();
                    fillFields(attachment, jsonObject);
                    return attachment;
                } catch (Exception e) {
                    // A failed instantiation prints the stack trace and adds null to the list.
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else if (clazz == String.class) {
            return jsonArray.optString(index);
        } else if (clazz == Integer.class) {
            return jsonArray.optInt(index);
        } else if (clazz == Long.class) {
            return jsonArray.optLong(index);
        } else if (clazz == Float.class) {
            return (float) jsonArray.optDouble(index);
        } else if (clazz == Double.class) {
            return jsonArray.optDouble(index);
        } else if (clazz == Boolean.class) {
            return jsonArray.optBoolean(index);
        } else if (clazz == JSONObject.class) {
            return jsonArray.optJSONObject(index);
        } else if (clazz == JSONArray.class) {
            return jsonArray.optJSONArray(index);
        } else {
            return clazz == Object.class ? jsonArray.opt(index) : null;
        }
    }
}
