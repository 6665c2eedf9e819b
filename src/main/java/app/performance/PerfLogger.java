/*
 * Process-wide logger that writes to the Android log under one tag, but only while enabled is
 * true. enabled starts false, so every call does nothing until some code switches it on. The
 * formatted variants use the English locale, so numbers format the same way on every device.
 */
package app.performance;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
   /**
    * volatile lets the double-checked locking in getInstance hand a fully built instance to other
    * threads.
    */
   public static volatile PerfLogger instance;
   public boolean enabled = false;
   public final PerfPlugins plugins;


   public PerfLogger() {
      PerfPlugins shared;
      // The shared PerfPlugins instance is created lazily under its class lock, so concurrent
      // constructors end up sharing one object.
      synchronized (PerfPlugins.class) {
         if(PerfPlugins.instance == null) {
            PerfPlugins.instance = new PerfPlugins();
         }

         shared = PerfPlugins.instance;
      }

      this.plugins = shared;
   }

   public static PerfLogger getInstance() {
      if(instance == null) {
         synchronized (PerfLogger.class) {
            if(instance == null) {
               instance = new PerfLogger();
            }
         }
      }

      return instance;
   }

   public final void debug(String message) {
      if(enabled) {
         Log.d("FirebasePerformance", message);
      }

   }

   public final void debugf(String format, Object... args) {
      if(enabled) {
         Log.d("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
      }

   }

   public final void errorf(String format, Object... args) {
      if(enabled) {
         Log.e("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
      }

   }

   public final void infof(String format, Object... args) {
      if(enabled) {
         Log.i("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
      }

   }

   public final void warn(String message) {
      if(enabled) {
         Log.w("FirebasePerformance", message);
      }

   }

   public final void warnf(String format, Object... args) {
      if(enabled) {
         Log.w("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
      }

   }
}
