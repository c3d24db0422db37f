/*
 * Static helpers for MD5 hashing and formatting the current time.
 */
package com.talvalix.core;

import com.jfinal.kit.HashKit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    public static String md5(String text){
        return HashKit.md5(text);
    }

    public static String generateDateTime(String pattern){
        // A new formatter per call, because SimpleDateFormat is not thread-safe when shared.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
