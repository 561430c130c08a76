/*
 * Static helpers that wrap string concatenation, StringBuilder appends and verbose logging. Each
 * method stands alone and keeps no state between calls.
 */
package app.util;

import android.util.Log;

/**
 * Static helpers for string building and logging.
 */
public class InterfaceHelpers {

    /**
     * Adds size to the length of the value's string form. A null object becomes the text "null",
     * so it counts as 4. For example, stringLengthOf(12, 3) measures "12" as 2 and returns 5.
     */
    public static int stringLengthOf(Object s, int size){
        return String.valueOf(s).length()+size;
    }

    public static String buildString3(int capacity, String text, int startPos){
        // The capacity only sizes the starting buffer. startPos is appended in decimal right after
        // text.
        return new StringBuilder(capacity).append(text).append(startPos).toString();
    }

    public static String buildString4(int capacity, String text1, String text2, String text3){
        return new StringBuilder(capacity).append(text1).append(text2).append(text3).toString();
    }

    public static String concatWithObject(String text, Object obj){
        return text+obj ;
    }
    public static String concatStrings(String text1, String text2){
        return text1+text2;
    }

    public static String appendTwoStrings(StringBuilder builder, String text1, String text2){
        // Appends to the caller's builder in place, so any text already in it is kept in the
        // result.
        builder.append(text1);
        builder.append(text2);
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String tag){
        return new StringBuilder().append(tag);
    }

    public static void logVerbose(String tag, Object obj, String message){
        // The message argument is passed as the log tag, and tag+obj becomes the logged text.
        Log.v(message,tag+obj);
    }

    public static String formatMessage(String text1, Object obj, String text2){
        return text1+obj+text2;

    }
}
