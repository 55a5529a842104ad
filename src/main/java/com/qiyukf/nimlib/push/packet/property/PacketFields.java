/*
 * Holds tagged packet values as strings in a TreeMap. Ints and longs become decimal text on put
 * and are parsed back on get, so getLong(5) after put(5, 42L) returns 42.
 */
package com.qiyukf.nimlib.push.packet.property;

import java.util.Map;
import java.util.TreeMap;

/**
 * Tag -> value map carried in packets. Values travel as text, numbers are parsed on read.
 */
public class PacketFields {
    /**
     * The TreeMap keeps tags in ascending order, which is also the order toString prints them in.
     */
    private final Map<Integer, String> values = new TreeMap<>();

    public void put(int tag, int value) {
        values.put(tag, String.valueOf(value));
    }

    public void put(int tag, long value) {
        values.put(tag, String.valueOf(value));
    }

    public void put(int tag, String value) {
        values.put(tag, value);
    }

    public boolean has(int tag) {
        return values.containsKey(tag);
    }

    public String getString(int tag) {
        return values.get(tag);
    }

    public int getInteger(int tag) {
        String value = values.get(tag);
        // A missing, null or empty value reads as 0. Any other non-numeric text makes parseInt
        // throw NumberFormatException.
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public int getInt(int tag) {
        return getInteger(tag);
    }

    public long getLong(int tag) {
        String value = values.get(tag);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change these fields.
     */
    public Map<Integer, String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
