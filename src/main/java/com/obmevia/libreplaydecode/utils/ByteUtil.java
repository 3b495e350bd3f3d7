/*
 * Converts between little-endian byte arrays and Java values, and decodes a byte array into a
 * BaseInfo subclass by reflection. byteArrayToObj reads the fields marked with
 * DataSequenceAnotation in ascending position order. It hands each one to byteToInt, byteToShort,
 * byteToString or a recursive call, and moves a running offset forward by that annotation's count.
 * getReflectObjectLength sums the same counts to size list elements. convertInt, shortToByteArray
 * and stringToByteArray build the reverse layouts.
 */
package com.obmevia.libreplaydecode.utils;

import android.util.Log;

import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.entity.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ByteUtil {

    private final static String TAG = "ByteUtil";

    /**
     * byte数组转为指定的Object
     *
     * @param src
     * @param bodyClass
     * @param offset    起始偏移量
     * @return
     */
    public static <T extends BaseInfo> T byteArrayToObj(byte[] src, Class<T> bodyClass, int offset) {
        T t = null;
        try {
            // Requires an accessible no-argument constructor; if instantiation fails the exception
            // is printed and null is returned instead of thrown.
            t = bodyClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (t == null) {
            return null;
        }
        // Only fields declared on the concrete class are read; fields inherited from BaseInfo or
        // any other superclass are skipped.
        Field[] superFields = t.getClass().getDeclaredFields();
        //通过注解的排序方法对注解对象的field进行排序,按照顺序进行分析赋值
        TreeMap sort = new TreeMap();
        for (Field superField : superFields) {
            DataSequenceAnotation annotation = superField.getAnnotation(DataSequenceAnotation.class);
            if (null != annotation) {
                // TreeMap keys give ascending position order; two fields with the same position
                // keep only the one seen later.
                sort.put(annotation.position(), superField);
            }
        }
        Iterator iterator = sort.keySet().iterator();
        while (iterator.hasNext()) {
            Field field = (Field) sort.get(iterator.next());
            field.setAccessible(true);
            DataSequenceAnotation annotation = field.getAnnotation(DataSequenceAnotation.class);
            if (annotation == null) continue;
            try {
                switch (annotation.type()) {
                    case CUSTOM:
                        Class type = field.getType();
                        if (type == ArrayList.class || type == List.class) {
                            List<Object> objects = new ArrayList<>();

                            int objLen = getReflectObjectLength(annotation.reflectClass());

                            Class<? extends BaseInfo> dataClass = annotation.reflectClass();

                            // Decodes elements back to back while at least one whole element
                            // remains, so a list field consumes the rest of the array: with
                            // src.length 10, offset 2 and objLen 4 it reads at 2 and 6, then stops
                            // at 10. objLen must be positive, or the division throws.
                            while ((src.length - offset) / objLen > 0) {
                                Object o = byteArrayToObj(src, dataClass, offset);
                                objects.add(o);
                                offset += objLen;
                            }
                            field.set(t, objects);
                        } else {
                            field.set(t, byteArrayToObj(src, type, offset));
                            // The offset moves by the annotation's count, not by what the nested
                            // object read, so count must equal the nested layout's size.
                            offset += annotation.count();
                        }
                        break;
                    case INT:
                        field.set(t, byteToInt(src, offset));
                        offset += annotation.count();
                        break;
                    case STRING:
                        field.set(t, byteToString(src, annotation.count(), offset));
                        offset += annotation.count();
                        break;
                    case SHORT:
                        field.set(t, byteToShort(src, offset));
                        offset += annotation.count();
                        break;
                    default:
                        break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * byte数组转为short
     *
     * @param res
     * @param offset
     * @return
     */
    public static short byteToShort(byte[] res, int offset) {
        // Little-endian: bytes 34 12 give 0x1234. Returns -1 when fewer than two bytes remain, the
        // same value that bytes FF FF decode to.
        if (offset + 2 > res.length) return -1;
        byte[] effective = new byte[2];
        for (int i = 0; i < effective.length; i++) {
            effective[i] = res[offset + i];
        }
        return (short) ((effective[0] & 0xff) | ((effective[1] & 0xff) << 8));
    }

    /**
     * 从byte数组中取int数据，小端
     *
     * @param res
     * @param offset
     * @return
     */
    public static int byteToInt(byte[] res, int offset) {
        // Returns -1 when fewer than four bytes remain, which a stored -1 also decodes to.
        if (offset + 4 > res.length) return -1;
        byte[] effective = new byte[4];
        for (int i = 0; i < effective.length; i++) {
            effective[i] = res[offset + i];
        }
        // The masks and the shift pair on byte 2 stop sign extension of negative bytes from
        // spilling into higher bits, so bytes 01 02 03 04 give 0x04030201.
        return (effective[0] & 0xff) | ((effective[1] << 8) & 0xff00) | ((effective[2] << 24) >>> 8) | (effective[3] << 24);
    }

    public static int subByteToInt(byte[] res, int offset) {
        byte[] effective = new byte[4];
        // Throws IndexOutOfBoundsException when fewer than four bytes follow offset, instead of
        // returning -1 like byteToInt.
        System.arraycopy(res, offset, effective, 0, 4);
        return toInt(effective);
    }

    public static int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;
        for (int i = 0; i < bRefArr.length; i++) {
            bLoop = bRefArr[i];
            // Byte i fills the bits from 8*i upward; past four bytes the shift count wraps modulo
            // 32, so a fifth byte is added at bit 0.
            iOutcome += (bLoop & 0xFF) << (8 * i);
        }
        // A negative result only means the fourth byte has its top bit set; it is logged and still
        // returned.
        if (iOutcome < 0) {
            Log.i(TAG, "toInt: " + iOutcome + "<0");
        }
        return iOutcome;
    }

    /**
     * 从byte数组中取string数据
     *
     * @param res
     * @param len
     * @param offset
     * @return
     */
    public static String byteToString(byte[] res, int len, int offset) {
        String name = null;
        // Unlike the numeric readers, a short array throws here instead of returning a sentinel.
        if (res == null || res.length < len + offset) {
            throw new RuntimeException("can't convert resArray is null or it's length few than length param");
        } else {
            byte[] effective = new byte[len];
            for (int i = 0; i < effective.length; i++) {
                effective[i] = res[offset + i];
            }
            // Decodes with the platform default charset; trim drops leading and trailing
            // characters up to U+0020, which removes NUL padding and spaces.
            name = String.copyValueOf(new String(effective).toCharArray(), 0, effective.length).trim();
        }
        return name;
    }

    /**
     * this function can only support int type to convert to byte array
     *
     * @param input
     * @param byteArrayLen
     * @return
     */
    public static byte[] convertInt(int input, int byteArrayLen) {
        // putInt writes four little-endian bytes: a byteArrayLen below four throws
        // BufferOverflowException and a larger one leaves trailing zeros, so convertInt(1, 6)
        // gives 01 00 00 00 00 00.
        return ByteBuffer.allocate(byteArrayLen).order(ByteOrder.LITTLE_ENDIAN).putInt(input).array();
    }

    /**
     * 获取object占用的长度
     *
     * @param source
     * @return
     */
    private static int getReflectObjectLength(Class<? extends BaseInfo> source) {
        // The total is the size of one list element as byteArrayToObj steps through it.
        int length = 0;
        Field[] fields = source.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            DataSequenceAnotation annotation = field.getAnnotation(DataSequenceAnotation.class);
            if (null != annotation) {
                length += annotation.count();
            }
        }
        return length;
    }

    public static byte[] shortToByteArray(short s) {
        byte[] targets = new byte[2];
        // Little-endian, the inverse of byteToShort: 0x1234 becomes 34 12.
        targets[1] = (byte) (s >> 8 & 0xFF);
        targets[0] = (byte) (s >> 0 & 0xFF);
        return targets;
    }


    public static byte[] stringToByteArray(String str, int length) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Uses the platform default charset; the output is zero-padded up to length, but a
            // longer string is not cut, so it can exceed length.
            byte[] bytes = str.getBytes();
            outputStream.write(bytes);
            if (length > bytes.length) {
                outputStream.write(new byte[length - bytes.length]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }
}
