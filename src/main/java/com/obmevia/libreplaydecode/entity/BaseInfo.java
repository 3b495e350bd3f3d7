/*
 * Turns request objects into byte packets by reflection. init collects the annotated fields of the
 * given object, orders them by position and appends each field's bytes according to its type,
 * recursing into nested BaseInfo values. convert wraps that payload in a 4-byte total length and a
 * 4-byte command code taken from the class's DataReflectObject annotation. Both methods read only
 * the argument obj, not this.
 */
package com.obmevia.libreplaydecode.entity;

import com.obmevia.libreplaydecode.annotation.DataReflectObject;
import com.obmevia.libreplaydecode.annotation.DataSequenceAnotation;
import com.obmevia.libreplaydecode.global.CommondKeys;
import com.obmevia.libreplaydecode.utils.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * 利用注解+反射的方法，把用{@link DataSequenceAnotation}标注的字段按position的顺序转换为byte数组。
 * </p>
 * <p>
 * {@link #convert(BaseInfo)}会在数据前写入4字节的包总长度和4字节的命令码，
 * 命令码来自类上标注的{@link DataReflectObject}。
 * </p>
 */
public class BaseInfo implements CommondKeys{
	/**
	 * Nested CUSTOM values also pass through this method alone, so they add only their field
	 * bytes, with no length or command header.
	 */
	public <T extends BaseInfo> byte[] init(T obj) throws IOException {
		List<Field> fieldList = Arrays.asList(obj.getClass().getDeclaredFields());

		// Keyed by position, so iteration runs in ascending order whatever the declaration order
		// is; gaps are allowed, and a field that shares a position with an earlier one replaces
		// it.
		TreeMap<Integer, Field> map = new TreeMap<>();
		for (Field field : fieldList) {
			field.setAccessible(true);
			DataSequenceAnotation annotation = field.getAnnotation(DataSequenceAnotation.class);
			if (annotation == null)
				continue;
			map.put(annotation.position(), field);
		}

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		Set<Integer> set = map.keySet();

		for (Integer integer : set) {
			Field field = map.get(integer);
			try {
				Object value = field.get(obj);
				DataSequenceAnotation annotation = field.getAnnotation(DataSequenceAnotation.class);
				if (annotation == null){
					continue;
				}
				DataSequenceAnotation.Type type = annotation.type();

				// A null reference writes count zero bytes as padding, so a CUSTOM field left at
				// the default count of 0 writes nothing; primitive int fields never reach this
				// branch.
				if (value == null) {
					byte[] buffer = new byte[annotation.count()];
					stream.write(buffer);
					continue;
				}
				switch (type) {
					case STRING:
						if (annotation.isCollection()) {
							List<Object> list = (List<Object>) value;
							for (int i = 0; i < list.size(); i++) {
								stream.write(ByteUtil.stringToByteArray(String.valueOf(list.get(i)), annotation.count()));
								// Checked after the write, so the element at index
								// collectionLengthMax is still emitted: 32 allows up to 33
								// elements.
								if (i == annotation.collectionLengthMax()) {
									break;
								}
							}
						} else {
							stream.write(ByteUtil.stringToByteArray(String.valueOf(value), annotation.count()));
						}
						break;
					case DETAULT:
						break;
					default:
						if (annotation.isCollection()) {
							List<Object> list = (List<Object>) value;
							for (int i = 0; i < list.size(); i++) {
								Object data = list.get(i);
								switch (type) {
									case INT:
										stream.write(ByteUtil.convertInt((int) data, 4));
										break;
									case BYTEARRAY:
										stream.write((byte[]) data);
										break;
									case CUSTOM:
										if(data instanceof BaseInfo){
											BaseInfo info = (BaseInfo)data;
											stream.write(info.init(info));
										}
										break;
									case SHORT:
										stream.write(ByteUtil.shortToByteArray((short)data));
										break;
								}
								if (i == annotation.collectionLengthMax()) {
									break;
								}
							}
						} else {
							switch (type) {
								case INT:
									stream.write(ByteUtil.convertInt((int) value, 4));
									break;
								case BYTEARRAY:
									stream.write((byte[]) value);
									break;
								case CUSTOM:
									if(value instanceof BaseInfo){
										BaseInfo info = (BaseInfo)value;
										stream.write(info.init(info));
									}
									break;
								case SHORT:
									stream.write(ByteUtil.shortToByteArray((short)value));
									break;
							}
						}
				}
			} catch (IllegalAccessException e) {
				// An inaccessible field is only logged, its bytes are left out, and serialization
				// goes on with the next position.
				e.printStackTrace();
			}
		}

		return stream.toByteArray();
	}

	/**
	 * Requires obj's class to carry DataReflectObject, and the lock is taken on the receiver, not
	 * on obj. Example: a 22-byte payload gives a length field of 30, because the length counts
	 * itself and the command code.
	 */
	public synchronized <T extends BaseInfo>byte[] convert(T obj) throws IOException {
		ByteArrayOutputStream mainStream = new ByteArrayOutputStream();
		DataReflectObject dataReflectAnnotation = obj.getClass().getAnnotation(DataReflectObject.class);
		byte[] subArr = obj.init(obj);
		mainStream.write(ByteUtil.convertInt(subArr.length + 4 + 4, 4));
		//写数据包类型的字节
		int reflectType = dataReflectAnnotation.commondCode().getCommondCode();
		mainStream.write(ByteUtil.convertInt(reflectType, 4));

		mainStream.write(subArr);
		return mainStream.toByteArray();
	}

	private void sortField(List<Field> list) {
		Collections.sort(list, new Comparator<Field>() {
			@Override
			public int compare(Field o1, Field o2) {

				DataSequenceAnotation a1 = o1.getAnnotation(DataSequenceAnotation.class);
				DataSequenceAnotation a2 = o2.getAnnotation(DataSequenceAnotation.class);
				if (a1 == null || a2 == null)
					return 0;
				if (a1.position() > a2.position())
					return 1;

				return -1;
			}
		});
	}
}
