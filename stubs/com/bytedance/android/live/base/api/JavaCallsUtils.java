// Stand-in for the live plugin's reflection helper: reads a field by name, looking for it on the
// object's class and then up its superclasses.
package com.bytedance.android.live.base.api;

import java.lang.reflect.Field;

public class JavaCallsUtils {
    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Not declared here: try the superclass.
            }
        }
        throw new NoSuchFieldException(name + " in " + target.getClass().getName());
    }
}
