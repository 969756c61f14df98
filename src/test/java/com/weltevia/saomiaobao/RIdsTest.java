package com.weltevia.saomiaobao;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** Every id of the committed R.java is the one aapt gives the shipped resource. */
public class RIdsTest {
    @Test
    public void committedIdsMatchAapt() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> linked = Class.forName("com.weltevia.saomiaobao.aapt.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                assertEquals(type.getSimpleName() + "." + field.getName(),
                        field.getInt(null), linked.getField(field.getName()).getInt(null));
            }
        }
    }
}
