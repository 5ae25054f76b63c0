/*
 * Resolves localized strings from property bundles read through ResourceLoader, keeping a current
 * pair and an English default pair in shared static arrays. The static block loads the English
 * pair once and caches it. setLocale swaps the current pair, reusing cached bundles keyed by
 * language code and slot. getString can switch the locale first, then searches the current and
 * default bundles in a fixed order. Because the current pair is static, a getString call with a
 * locale changes the locale for every later call made without one.
 */
package unnamed;

import java.beans.Beans;
import java.util.Locale;
import java.util.PropertyResourceBundle;

public class IAResourceBundle
{
   private static final String fileSeparator = System.getProperty("file.separator");
   /**
    * The separator opposite to the platform's own: "\\" when file.separator is "/", and "/"
    * otherwise.
    */
   private static final String alternateSeparator = fileSeparator.equals("/") ? "\\" : "/";
   private static final Locale defaultLocale = java.util.Locale.ENGLISH;

   // Index 0 holds the "i18nresources" bundle, index 1 the "locales" bundle
   private static PropertyResourceBundle[] bundles = new PropertyResourceBundle[2];
   /**
    * English bundles loaded once at class load; they are the fallback for every lookup and for
    * locales with no custom file.
    */
   private static PropertyResourceBundle[] defaultBundles = new PropertyResourceBundle[2];
   /**
    * Keys are the language code, an optional country, then the slot index, e.g. "en_0" or
    * "fr_CA_1".
    */
   private static java.util.Hashtable bundleCache = new java.util.Hashtable();

   static
   {
      // Load the i18n (INTERNATIONALIZATION) resource file
      loadBundleInto("i18nresources", defaultBundles, 0);
      bundles[0] = defaultBundles[0];

      // The locales bundle is loaded only outside design time and only when
      // ResourceLoader.isReady() returns false; otherwise slot 1 stays null and lookups skip it.
      if (!(Beans.isDesignTime()))
      {
         if (!(ResourceLoader.isReady()))
         {
            // Load the locales resource file
            loadBundleInto("locales", defaultBundles, 1);
            bundles[1] = defaultBundles[1];
         }
      }

      // Put resource files in the bundle cache
      if (defaultBundles[0] != null)
      {
         bundleCache.put("en_0", defaultBundles[0]);
      }

      if (defaultBundles[1] != null)
      {
         bundleCache.put("en_1", defaultBundles[1]);
      }
   }

   public static void setLocale(Locale locale)
   {
      // A null locale restores the English defaults and leaves the cache unchanged.
      if (locale == null)
      {
         bundles[0] = defaultBundles[0];
         bundles[1] = defaultBundles[1];
         return;
      }

      String languageCode = locale.getLanguage();
      // Example: a locale of language "fr" and country "CA" gives "fr_CA", so the cache keys tried
      // are "fr_CA_0" and "fr_CA_1"; with no country the code is just "fr".
      if ((locale.getCountry() != null) && !"".equals(locale.getCountry()))
      {
         languageCode += "_" + locale.getCountry();
      }

      PropertyResourceBundle[] tempBundles = new PropertyResourceBundle[2];

      tempBundles[0] = (PropertyResourceBundle) bundleCache.get(languageCode + "_" + 0);
      tempBundles[1] = (PropertyResourceBundle) bundleCache.get(languageCode + "_" + 1);

      // A cache hit is decided by slot 0 alone; slot 1 is taken from the cache as it is, and may
      // be null.
      if (tempBundles[0] != null)
      {
         // Use cache
         bundles[0] = tempBundles[0];
         bundles[1] = tempBundles[1];
      }
      else
      {
         // Load from the resource files
         bundles[0] = loadCustomBundle("i18nresources", locale, defaultBundles[0]);

         // Load the locales resource file
         if (!(Beans.isDesignTime()))
         {
            if (!(ResourceLoader.isReady()))
            {
               bundles[1] = loadCustomBundle("locales", locale, defaultBundles[1]);
            }
         }

         // Put resource files in the bundle cache
         if (bundles[0] != null)
         {
            // Caching means a later setLocale for the same code skips the file reads.
            bundleCache.put(languageCode + "_" + 0, bundles[0]);
         }

         if (bundles[1] != null)
         {
            bundleCache.put(languageCode + "_" + 1, bundles[1]);
         }
      }

   }

   private static void loadBundleInto(
                                        String baseName,
                                        PropertyResourceBundle[] targets,
                                        int targetindex )
   {
      targets[targetindex] = loadCustomBundle(baseName, defaultLocale, null);
   }

   private static PropertyResourceBundle loadCustomBundle( String baseName,
                                                               Locale locale,
                                                               PropertyResourceBundle previous )
   {
      PropertyResourceBundle bundle = null;

      // Create custom bundle name
      if (baseName != null)
      {
         // The path is the base name, the platform separator, then "custom_" and the locale
         // string, e.g. "i18nresources/custom_en" on a "/" system.
         java.io.InputStream is = ResourceLoader.getInputStream(baseName+fileSeparator+"custom_"+
                                                             locale.toString());
         if (is != null)
         {
            try
            {
               // If reading throws IOException, null is returned; getString later refills an empty
               // slot from the defaults.
               bundle = new PropertyResourceBundle(is);
               if (bundle == null)
               {
                  bundle = previous;
               }
            }
            catch (java.io.IOException ie)
            {
               // If we get here we have a corrupted file and move on
               System.err.println("IAResourceBundle: "+ie);
            }
            finally
            {
               ResourceLoader.closeQuietly(is);
            }
         }
         else
         {
            // With no custom file for this locale, the supplied previous bundle is returned;
            // during the static load that is null.
            bundle = previous;
         }
      }
      return bundle;
   }

   public static String getString( String key )
   {
      return getString(key, null);
   }

   public static String getString( String key,
                                  Locale locale )
   {
      if (locale != null)
      {
         setLocale(locale);
      }
      // Use default bundle if currently designing
      if ((bundles[0] == null) || ((locale == null) && Beans.isDesignTime()))
      {
         // At design time without an explicit locale, lookups are forced back onto the default
         // bundles.
         bundles[0] = defaultBundles[0];
      }
      if ((bundles[1] == null) || ((locale == null) && Beans.isDesignTime()))
      {
         bundles[1] = defaultBundles[1];
      }
      // (0) Check the current resource file.
      String returnString = (String) bundles[0].handleGetObject(key);
      // Search order is current resources, current locales, default resources, then default
      // locales; the first non-null value wins, and null comes back if no bundle has the key.
      if (returnString == null)
      {
         // (1) Check the current locales file
         if (bundles[1] != null)
         {
            returnString = (String) bundles[1].handleGetObject(key);
         }
         if (returnString == null)
         {
            // (2) If null - check default resource file.
            returnString = (String) defaultBundles[0].handleGetObject(key);
            if (returnString == null)
            {
               // (3) If still null, check the default locales file
               if (defaultBundles[1] != null)
               {
                  returnString = (String) defaultBundles[1].handleGetObject(key);
               }
            }
         }
      }
      return returnString;
   }
}
