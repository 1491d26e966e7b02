/*
 * Wraps android.util.Log behind one static switch: every method forwards to the Log call of the
 * same level only while DEBUG is true, and does nothing otherwise. The three overload sets differ
 * only in how the tag is given: as a string, as the simple class name of a Context, or as the
 * simple name of a Class.
 */
package com.renrilio.fb.utils;

import android.content.Context;
import android.util.Log;

public class LoggerUtil {
    /**
     * Global, mutable and public. It starts true, so logging stays on until init(false) or a
     * direct write turns it off, and any change applies to all callers at once.
     */
    public static boolean DEBUG = true;

    /**
     * Sets the switch for the whole process. Call it early, since anything logged before then
     * follows the default of true.
     */
    public static void init(boolean debug) {
        DEBUG = debug;
    }

    public LoggerUtil() {
    }

    /**
     * When DEBUG is false the message is dropped before reaching Log, but the caller has still
     * built the message string.
     */
    public static void d(String TAG, String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void e(String TAG, String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }
    }

    public static void e(String TAG, String message, Throwable throwable) {
        if (DEBUG) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void i(String TAG, String message) {
        if (DEBUG) {
            Log.i(TAG, message);
        }
    }


    public static void v(String TAG, String message) {
        if (DEBUG) {
            Log.v(TAG, message);
        }
    }

    public static void w(String TAG, String message) {
        if (DEBUG) {
            Log.w(TAG, message);
        }
    }

    public static void wtf(String TAG, String message) {
        if (DEBUG) {
            Log.wtf(TAG, message);
        }
    }

    //////传入Context时，以其类名作为TAG

    public static void d(Context context, String message) {
        // The tag is the runtime class's simple name, so a subclass instance logs under its own
        // name; for example, a MainActivity context gives the tag MainActivity. A null context
        // throws only while DEBUG is true.
        if (DEBUG) {
            Log.d(context.getClass().getSimpleName(), message);
        }
    }

    public static void e(Context context, String message) {
        if (DEBUG) {
            Log.e(context.getClass().getSimpleName(), message);
        }
    }

    public static void e(Context context, String message, Throwable throwable) {
        if (DEBUG) {
            Log.e(context.getClass().getSimpleName(), message, throwable);
        }
    }

    public static void i(Context context, String message) {
        if (DEBUG) {
            Log.i(context.getClass().getSimpleName(), message);
        }
    }

    public static void v(Context context, String message) {
        if (DEBUG) {
            Log.v(context.getClass().getSimpleName(), message);
        }
    }

    public static void w(Context context, String message) {
        if (DEBUG) {
            Log.w(context.getClass().getSimpleName(), message);
        }
    }

    public static void wtf(Context context, String message) {
        if (DEBUG) {
            Log.wtf(context.getClass().getSimpleName(), message);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void d(Class<?> o,String message) {
        // Works like the Context set, but the tag comes straight from the given class, which suits
        // static or non-Android code with no Context at hand.
        if (DEBUG) {
            Log.d(o.getSimpleName(), message);
        }
    }

    public static void e(Class<?> o,String message) {
        if (DEBUG) {
            Log.e(o.getSimpleName(), message);
        }
    }

    public static void e(Class<?> o,String message, Throwable throwable) {
        if (DEBUG) {
            Log.e(o.getSimpleName(), message, throwable);
        }
    }

    public static void i(Class<?> o,String message) {
        if (DEBUG) {
            Log.i(o.getSimpleName(), message);
        }
    }

    public static void v(Class<?> o,String message) {
        if (DEBUG) {
            Log.v(o.getSimpleName(), message);
        }
    }

    public static void w(Class<?> o,String message) {
        if (DEBUG) {
            Log.w(o.getSimpleName(), message);
        }
    }

    public static void wtf(Class<?> o,String message) {
        if (DEBUG) {
            Log.wtf(o.getSimpleName(), message);
        }
    }
}
