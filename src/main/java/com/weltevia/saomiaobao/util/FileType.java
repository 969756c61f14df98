/*
 * Integer codes for the four file kinds, numbered one to four.
 */
package com.weltevia.saomiaobao.util;

public class FileType {

    public static final int IMAGE = 1;

    public static final int EXCEL = 2;

    public static final int WORD = 3;

    public static final int PDF = 4;

}
