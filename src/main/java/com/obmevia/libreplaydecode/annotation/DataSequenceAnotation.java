/*
 * Field-level runtime annotation that tells BaseInfo.init the order, encoding and byte width of
 * each field in the serialized payload.
 */
package com.obmevia.libreplaydecode.annotation;

import com.obmevia.libreplaydecode.entity.BaseInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only fields declared directly on the serialized class are scanned, because init uses
 * getDeclaredFields, so annotated fields inherited from a superclass are not written.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataSequenceAnotation {
    /**
     * 该成员属性在数据结构内的位置索引
     * @return 该索引可以设置成不连续的，在转化为byte数组的时候会按照此索引从小到大排列
     */
    int position();

    /**
     * 数据代表的意义类型,默认为类型Type.DETAULT<br/>
     * <p>Type.INT:int类型，固定转换为4个字节</p>
     * <p>Type.STRING:字符串，按{@link #count()}的长度进行转换</p>
     * <p>Type.BYTEARRAY:byte数组，原样写入</p>
     * <p>Type.DETAULT:不写入任何数据</p>
     * <p>Type.CUSTOM:继承自{@link BaseInfo}的subClass，按其自身标注的字段进行转换</p>
     * <p>Type.SHORT:short类型</p>
     * */
    Type type() default Type.DETAULT;

    /**
     * 该数据字节占用的空间
     * @return 字段值为null时写入该长度的空字节，默认为0
     */
    int count() default 0;

    /**
     * <p>该字段属性是否为集合(java.util.List)，为true时会逐个转换集合中的元素</p>
     * */
    boolean isCollection() default false;

    /**
     * <p>集合转换时，写入索引等于该值的元素后即停止转换，默认为0</p>
     * */
    int collectionLengthMax() default 0;

    /**
     * subClass的类型，默认为{@link BaseInfo}
     * */
    Class<? extends BaseInfo> reflectClass() default BaseInfo.class;

    /**
     * Inside a collection each element is cast per type, so an INT list needs Integer entries and
     * a SHORT list needs Short entries, while a CUSTOM entry that is not a BaseInfo writes
     * nothing.
     */
    enum Type {
        DETAULT,
        INT,
        STRING,
        BYTEARRAY,
        CUSTOM,
        SHORT
    }
}
