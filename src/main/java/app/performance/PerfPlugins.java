package app.performance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

/*
import com.google.firebase.components.ComponentRegistrar;
*/
import com.google.gson.internal.ObjectConstructor;

/*
import components.ComponentSpec;
import components.SettingsRef;

import digest.DigestHolder;

import events.EventSink;
import events.RequestContext;

import factories.ValueFactory;

import handlers.KeyListener;
import handlers.ValueHandler;

import host.ItemHost;
*/

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
import logging.LibLogger;

import pin.PinSuccessCallback;

import pools.ObjectResetter;

import priorities.PriorityLevel;

import providers.InstanceProvider;

import scheduling.ScheduleConfig;
import scheduling.ScheduleSettings;
import scheduling.SchedulingFlag;

import timing.TimeSource;
*/

public final class PerfPlugins implements ObjectConstructor, com.google.android.gms.tasks.Continuation, com.bumptech.glide.load.Option.CacheKeyUpdater, com.bumptech.glide.util.pool.FactoryPools.Resetter {
   public static PerfPlugins instance;

   /**
    * Accepts null. An IOException from close is ignored, but any other exception still propagates.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            ;
         }
      }

   }

   /**
    * Checks the base APK first, then each split, for lib/<abi>/<libraryName>, trying ABIs in the
    * given order. Returns null if none match. An APK that fails to open five times is skipped.
    */
/*
   public static PinSuccessCallback findLibraryEntry(Context context, String[] abis, String libraryName) {
      String[] apkPaths = getApkPaths(context);

      for(String apkPath : apkPaths) {
         ZipFile zipFile = null;

         // opening the APK is tried up to five times
         for(int attempt = 0; attempt < 5; ++attempt) {
            try {
               // Mode 1 is ZipFile.OPEN_READ.
               zipFile = new ZipFile(new File(apkPath), 1);
               break;
            } catch (IOException e) {
               ;
            }
         }

         if(zipFile == null) {
            continue;
         }

         // the lookup over all ABIs is repeated up to five times
         for(int pass = 0; pass < 5; ++pass) {
            for(String abi : abis) {
               char separator = File.separatorChar;
               String entryPath = "lib" + separator + abi + separator + libraryName;
               LibLogger.logf("Looking for %s in APK %s...", entryPath, apkPath);
               ZipEntry entry = zipFile.getEntry(entryPath);
               if(entry != null) {
                  // The returned holder keeps zipFile open; it is not closed on this path.
                  PinSuccessCallback result = new PinSuccessCallback('\0', 9);
                  result.zipFile = zipFile;
                  result.zipEntry = entry;
                  return result;
               }
            }
         }

         // Reached only when no ABI matched in this APK.
         try {
            zipFile.close();
         } catch (IOException e) {
            ;
         }
      }

      return null;
   }
*/

   public static String[] listLibraryAbis(Context context, String libraryName) {
      char separator = File.separatorChar;
      // With '/' as separator, "lib/arm64-v8a/<libraryName>" matches and group 1 is "arm64-v8a".
      // The middle part cannot contain a separator.
      Pattern pattern = Pattern.compile("lib" + separator + "([^\\" + separator + "]*)" + separator + libraryName);
      HashSet abis = new HashSet<>();

      for(String apkPath : getApkPaths(context)) {
         ZipFile zipFile;
         try {
            zipFile = new ZipFile(new File(apkPath), 1);
         } catch (IOException e) {
            continue;
         }

         Enumeration<? extends ZipEntry> entries = zipFile.entries();

         while(entries.hasMoreElements()) {
            Matcher matcher = pattern.matcher(entries.nextElement().getName());
            if(matcher.matches()) {
               abis.add(matcher.group(1));
            }
         }
         try {
            zipFile.close();
         } catch (IOException e) {
         }
      }

      // An ABI found in several APKs appears once. The order follows the HashSet, not the APKs.
      return (String[])abis.toArray(new String[abis.size()]);
   }

   /**
    * The base APK always comes first, followed by the splits in their order. With two splits the
    * result has three paths.
    */
   public static String[] getApkPaths(Context context) {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      String[] splitSourceDirs = applicationInfo.splitSourceDirs;
      if(splitSourceDirs != null && splitSourceDirs.length != 0) {
         String[] paths = new String[splitSourceDirs.length + 1];
         paths[0] = applicationInfo.sourceDir;
         System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
         return paths;
      } else {
         return new String[]{applicationInfo.sourceDir};
      }
   }

   @Override
   public void update(byte[] bytes, Object value, MessageDigest digest) {
   }

   /**
    * Keeps the registrar's order. A component with a non-null name is rebuilt with a SettingsRef
    * wrapping the original as its factory; a component without a name passes through unchanged.
    */
/*
   public List wrapComponents(ComponentRegistrar registrar) {
      ArrayList wrapped = new ArrayList<>();

      for(ComponentSpec component : (List<ComponentSpec>)registrar.getComponents()) {
         String name = component.name;
         if(name != null) {
            SettingsRef factory = new SettingsRef(22, name, component);
            component = new ComponentSpec(name, component.provided, component.dependencies, component.instantiation, component.type, factory, component.events);
         }

         wrapped.add(component);
      }

      return wrapped;
   }

   // Builds the upload schedule for each priority
   @Override
   public Object get() {
      // Times are in ms. DEFAULT gets 30000 and 86400000 (one day), HIGHEST 1000 and one day, and
      // VERY_LOW one day for both and only DEVICE_IDLE. The new instance supplies now() as the
      // clock.
      PerfPlugins clock = new PerfPlugins();
      HashMap configs = new HashMap<>();
      Set noFlags = Collections.EMPTY_SET;
      if(noFlags == null) {
         throw new NullPointerException("Null flags");
      }
      ScheduleConfig defaultConfig = new ScheduleConfig(30000L, 86400000L, noFlags);
      configs.put(PriorityLevel.DEFAULT, defaultConfig);
      if(noFlags == null) {
         throw new NullPointerException("Null flags");
      }
      ScheduleConfig highestConfig = new ScheduleConfig(1000L, 86400000L, noFlags);
      configs.put(PriorityLevel.HIGHEST, highestConfig);
      if(noFlags == null) {
         throw new NullPointerException("Null flags");
      }
      SchedulingFlag[] idleFlags = {SchedulingFlag.DEVICE_IDLE};
      Set idleOnly = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
      if(idleOnly == null) {
         throw new NullPointerException("Null flags");
      }
      ScheduleConfig veryLowConfig = new ScheduleConfig(86400000L, 86400000L, idleOnly);
      configs.put(PriorityLevel.VERY_LOW, veryLowConfig);
      // This throws if PriorityLevel has any constant not given a config above.
      if(configs.keySet().size() < PriorityLevel.values().length) {
         throw new IllegalStateException("Not all priorities have been configured");
      }
      new HashMap<>();
      return new ScheduleSettings(clock, configs);
   }
*/

   @Override
   public void reset(Object list) {
      ((List)list).clear();
   }

/*
   @Override
   public long now() {
      // Wall-clock time, so it can jump when the system clock is changed.
      return System.currentTimeMillis();
   }

   @Override
   public void setDataSourceFrom(MediaMetadataRetriever retriever, Object source) {
      AssetFileDescriptor descriptor = (AssetFileDescriptor)source;
      // Passing the start offset and length limits reading to the asset's slice of the shared
      // file.
      retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
   }
*/

   @Override
   public Object then(com.google.android.gms.tasks.Task context) {
      // Always yields null, whatever the context.
      return null;
   }

/*
   @Override
   public Object newSha256Digest() {
      try {
         return new DigestHolder(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
         // Every Java platform must support SHA-256, so this should not occur.
         throw new RuntimeException(e);
      }
   }
*/

   @Override
   public Object construct() {
      // Each call returns a new TreeSet. Its elements must be mutually comparable.
      return new TreeSet<>();
   }
}
