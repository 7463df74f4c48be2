/*
 * Copies field values by reflection between a converter subclass and other objects, as the
 * subclass's @ConvertMapping annotations direct. On first use per subclass,
 * initialAnnotationFields parses the strings on each annotated field into a map from target simple
 * class name to target field name. It caches that map in the static converterMap. fillOut then
 * pushes each annotated field's value into the matching field of every mapped target, and fillIn
 * pulls values the other way. Targets whose class is not mapped are left alone.
 */
package com.dravovan.norratix.patient.dto.converter;

import cn.trinea.android.common.util.ArrayUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据转换工具类
 */
public abstract class GenerateConverter implements IConverter {

    private static Logger logger = LoggerFactory.getLogger(GenerateConverter.class);

    /**
     * 转换关系映射Map<转换对象的按照@FIELD进行转换对象填充Map<转换对象在填充时对应的field名字, 转换对象要转换的字段名字>>>
     */
    private static Map<Class<?>, Map<Field, Map<String, String>>> converterMap = new ConcurrentHashMap<Class<?>, Map<Field, Map<String, String>>>();

    /**
     * 初始化映射，从注解在@ConvertMapping的字段进行初始化
     */
    protected final synchronized void initialAnnotationFields() {
        // Entries are keyed by the concrete subclass, and the static map is shared by every
        // instance of it. The subclass's map is built whole and only then put in, so a converter
        // on another thread never reads a half-built one.
        Class<?> clz = this.getClass();
        Map<Field, Map<String, String>> fieldMap = new HashMap<Field, Map<String, String>>();

        // getDeclaredFields sees only the fields declared on the concrete subclass itself, not
        // those inherited from its superclasses.
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            ConvertMapping cm = field.getAnnotation(ConvertMapping.class);
            if (cm != null) {
                String[] mappings = cm.value();
                Map<String, String> kvMap = fieldMap.get(field);
                if (kvMap == null) {
                    kvMap = new HashMap<String, String>();
                    fieldMap.put(field, kvMap);
                }
                for (String mapping : mappings) {
                    if (ConvertUtils.isBlank(mapping)) {
                        logger.info(field + "ConvertMapping is blank!");
                    } else {
                        // Splits on a literal dot: "Patient.name" gives "Patient" as the target
                        // class key and "name" as its field; any parts after a second dot are
                        // ignored.
                        String[] kv = mapping.split("[.]");
                        if (!ArrayUtils.isEmpty(kv)) {
                            kvMap.put(kv[0], kv[1]);
                        }
                    }
                }
            }
        }
        converterMap.put(clz, fieldMap);
    }

    /**
     * 这个方法代表 将dto里面的内容 转换到domain里面
     *
     * @param targets
     */
    @Override
    public void fillOut(Object[] targets) {
        // Builds the cache on the first call for this subclass, and again whenever
        // ConvertUtils.isEmpty reports the cached entry as empty.
        if (ConvertUtils.isEmpty(converterMap.get(this.getClass()))) {
            initialAnnotationFields();
        }
        Map<Field, Map<String, String>> fieldMap = converterMap.get(this.getClass());
        try {
            for (Iterator<Entry<Field, Map<String, String>>> itr = fieldMap.entrySet().iterator(); itr.hasNext(); ) {

                Entry<Field, Map<String, String>> entry = itr.next();
                Field field = entry.getKey();
                Map<String, String> kvMap = entry.getValue();

                //遍历所有目标类的Field进行填充
                for (Object target : targets) {

                    // Targets are matched by simple name only: "com.x.Patient" becomes "Patient",
                    // so same-named classes in different packages share one mapping.
                    String targetName = target.getClass().getName();
                    targetName = targetName.substring(targetName.lastIndexOf(".") + 1);
                    String fieldName = kvMap.get(targetName);
                    if (ConvertUtils.isNotBlank(fieldName)) {
                        // getDeclaredField finds only fields declared on the target's own class; a
                        // missing name throws and ends the whole copy.
                        Field targetField = target.getClass().getDeclaredField(fieldName);
                        targetField.setAccessible(true);
                        // Copies this converter's field value into the target; the types must be
                        // assignment-compatible, or set throws.
                        targetField.set(target, field.get(this));
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only logged: fields copied before it stay changed, and the remaining
            // fields and targets are skipped.
            logger.error("convert dto to domain error!", e);
        }
    }


    /**
     * 这个方法代表 将domain里面的内容 转换到dto里面
     *
     * @param targets
     */
    @Override
    public void fillIn(Object[] targets) {
        if (ConvertUtils.isEmpty(converterMap.get(this.getClass()))) {
            initialAnnotationFields();
        }
        Map<Field, Map<String, String>> fieldMap = converterMap.get(this.getClass());
        try {
            for (Iterator<Entry<Field, Map<String, String>>> itr = fieldMap.entrySet().iterator(); itr.hasNext(); ) {

                Entry<Field, Map<String, String>> entry = itr.next();
                Field field = entry.getKey();
                Map<String, String> kvMap = entry.getValue();

                //遍历所有目标类的Field进行填充
                for (Object target : targets) {
                    String targetName = target.getClass().getName();
                    targetName = targetName.substring(targetName.lastIndexOf(".") + 1);
                    String fieldName = kvMap.get(targetName);
                    if (ConvertUtils.isNotBlank(fieldName)) {
                        Field targetField = target.getClass().getDeclaredField(fieldName);
                        targetField.setAccessible(true);
                        // Reverse of fillOut: reads the target's field into this converter, so
                        // when several targets map to one field, the last target in the array
                        // wins.
                        field.set(this, targetField.get(target));
                    }
                }
            }
        } catch (Exception e) {
            logger.error("convert dto to domain error!", e);
        }
    }
}
