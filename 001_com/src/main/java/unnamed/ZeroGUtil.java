package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZeroGUtil {
    public static boolean debugFlag = false;
    public static boolean ready = false;
    public static int platformFlags;

    public static final String fileSeparator;
    public static final char fileSeparatorChar;

    public static final String pathSeparator;

    public static final String osName;

    public static final String javaVersion;

    public static String classPath;
    private static final String[] classPathFiles;
    private static final String[] classPathDirs;

    public static String cachedJarRoot;

    public static String cachedDirRoot;

    public static Hashtable dirCache;

    public static final String[] unixOsNames;

    public static int archId;

    public static final int osId;

    public static final int osFamily;

    public static final boolean isWindows95;

    public static final boolean isWindows98;

    public static final boolean isWindowsNT;

    public static final boolean isWindows2000;

    public static final boolean isWindowsMe;

    public static final boolean isWindowsXP;

    public static final boolean isMacClassic;

    public static final boolean isMacOSX;

    public static final boolean isOS2;

    public static final boolean isSolaris;

    public static final boolean isSolarisFamily;

    public static final boolean isSunOS4;

    public static final boolean isHPUX;

    public static final boolean isLinux;

    public static final boolean isAIX;

    public static final boolean isIRIX;

    public static final boolean isDGUX;

    public static final boolean isCompaq;

    public static final boolean isFreeBSD;

    public static final boolean isRhapsody;

    public static final boolean isMacOSXFlag;

    public static final boolean isWindowsFamily;

    public static final boolean isUnixFamily;

    public static int vendorId;

    public static boolean isSunJvm;

    public static boolean isMicrosoftJvm;

    public static int compilerType;

    public static boolean hasJavac;

    public static boolean lacksJavac;

    public static boolean isMacJava113;

    public static boolean isJava2Plus;

    public static boolean javaVersionHasPlus;

    public static boolean isJava1x;

    public static int initCount;

    public static final boolean isJava117Plus;

    public static boolean useParentDirWalk;

    public static Boolean cachedBooleanValue;

    public static byte[] copyBuffer;

    public static boolean optionOff;

    public static boolean optionOn;

    public static final String fileEncoding;

    private static final boolean isRootUser;

    private static boolean hasAuthenticatorIcon;

    public static boolean debugAuth;

    private static ZeroGZipFile dataZip;

    private static String dataZipName;

    public static boolean designTime;

    private static String macAppPath;

    private static String macStartupDiskName;

    public static char[] hexDigits;

    private static String userBaseDir;

    private static File resourceDir;

    static {
        int os;
        int family;
        ZeroGUtil.platformFlags = 1;
        fileSeparator = System.getProperty("file.separator");
        fileSeparatorChar = fileSeparator.charAt(0);
        pathSeparator = System.getProperty("path.separator");
        osName = System.getProperty("os.name");
        javaVersion = System.getProperty("java.version");
        dirCache = new Hashtable(20, 0.8f);
        unixOsNames = new String[] { "unix", "irix", "bsd", "aix", "dg/ux", "dgux", "linux", "machten", "nextstep",
                "rhapsody", "hp-ux", "hpux", "sunos", "solaris", "mac os x" };
        ZeroGUtil.initCount = 0;
        isJava117Plus = javaVersion.compareTo("1.1.7") >= 0;
        ZeroGUtil.useParentDirWalk = false;
        ZeroGUtil.cachedBooleanValue = null;
        ZeroGUtil.copyBuffer = new byte[131072];
        ZeroGUtil.optionOff = false;
        ZeroGUtil.optionOn = true;
        boolean win95 = false;
        boolean win98 = false;
        boolean winNT = false;
        boolean win2000 = false;
        boolean winMe = false;
        boolean winXP = false;
        boolean macClassic = false;
        boolean macOSX = false;
        boolean os2 = false;
        boolean solaris = false;
        boolean solarisFamily = false;
        boolean sunOS4 = false;
        boolean hpux = false;
        boolean linux = false;
        boolean aix = false;
        boolean irix = false;
        boolean dgux = false;
        boolean compaq = false;
        boolean freeBSD = false;
        boolean rhapsody = false;
        boolean macOSXFlag = false;
        boolean windowsFamily = false;
        boolean unixFamily = false;
        String lowerOsName = osName.toLowerCase();
        String lowerVendor = System.getProperty("java.vendor").toLowerCase();
        String osVersion = System.getProperty("os.version").toLowerCase();
        if (lowerOsName.equals("windows 95")) {
            os = 1;
            win95 = true;
        } else if (lowerOsName.equals("windows 98")) {
            os = 16;
            win98 = true;
        } else if (lowerOsName.equals("windows me")) {
            os = 22;
            winMe = true;
        } else if (lowerOsName.equals("windows xp")) {
            os = 23;
            winXP = true;
        } else if (lowerOsName.indexOf("windows") > -1 && lowerOsName.indexOf("2000") > -1) {
            os = 17;
            win2000 = true;
        }

        else if (lowerOsName.equals("windows nt")) {
            os = 2;
            winNT = true;
        } else if (lowerOsName.equals("macos") || (lowerOsName.equals("mac os") && osVersion.charAt(0) <= '9'
                && osVersion.charAt(0) >= '7')) {
            os = 3;
            macClassic = true;
        }

        else if (!lowerOsName.equals("mac os x")) {
            if (lowerOsName.indexOf("solaris") >= 0) {
                os = 4;
                solaris = true;
                solarisFamily = true;
            }

            else if (lowerOsName.indexOf("sun") >= 0) {
                if (osVersion.charAt(0) == '4') {
                    os = 8;
                    sunOS4 = true;
                }

                else {
                    os = 4;
                    solaris = true;
                    solarisFamily = true;
                }
            }

            else if (lowerOsName.indexOf("hp") >= 0) {
                os = 9;
                hpux = true;
            }

            else if (lowerOsName.indexOf("freebsd") >= 0) {
                os = 21;
                freeBSD = true;
            }

            else if (lowerOsName.indexOf("linux") >= 0) {
                os = 10;
                linux = true;
            }

            else if (lowerOsName.indexOf("aix") >= 0) {
                os = 11;
                aix = true;
            }

            else if (lowerOsName.indexOf("irix") >= 0) {
                os = 12;
                irix = true;
            }

            else if (lowerOsName.indexOf("dg") >= 0) {
                os = 13;
                dgux = true;
            }

            else if (lowerOsName.indexOf("compaq") > -1 && lowerOsName.indexOf("unix") > -1) {
                os = 18;
                compaq = true;
            }

            else if (lowerOsName.indexOf("rhapsody") > -1) {
                os = 19;
                rhapsody = true;
            }

            else if (lowerOsName.equals("os/2")) {
                os = 5;
                os2 = true;
            }
            else {
                os = 0;
            }

        }
        else {
            os = 20;
            macOSX = true;
            macOSXFlag = true;
        }

        if (win95 || winNT || win98 || win2000 || winMe || winXP) {
            family = 6;
            windowsFamily = true;
        }

        else if (solarisFamily || sunOS4 || linux || aix || irix || compaq || dgux || hpux || freeBSD || rhapsody || macOSXFlag) {
            family = 7;
            unixFamily = true;
        }
        else if (macClassic) {
            family = 14;
        }
        else {
            family = 7;
            unixFamily = true;
        }

        osId = os;
        osFamily = family;
        isWindows95 = win95;
        isWindows98 = win98;
        isWindowsNT = winNT;
        isWindows2000 = win2000;
        isWindowsMe = winMe;
        isWindowsXP = winXP;
        isMacClassic = macClassic;
        isMacOSX = macOSX;
        isOS2 = os2;
        isSolaris = solaris;
        isSolarisFamily = solarisFamily;
        isSunOS4 = sunOS4;
        isHPUX = hpux;
        isLinux = linux;
        isAIX = aix;
        isIRIX = irix;
        isDGUX = dgux;
        isCompaq = compaq;
        isFreeBSD = freeBSD;
        isRhapsody = rhapsody;
        isMacOSXFlag = macOSXFlag;
        isWindowsFamily = windowsFamily;
        isUnixFamily = unixFamily;
        if (isMacClassic && javaVersion.equals("1.1.3")) {
            ZeroGUtil.isMacJava113 = true;
        }

        else {
            ZeroGUtil.isMacJava113 = false;
        }

        if (javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3")
                || javaVersion.startsWith("1.4") || javaVersion.startsWith("1.5")
                || javaVersion.startsWith("2.0")) {
            ZeroGUtil.isJava2Plus = true;
            if (javaVersion.startsWith("1.2") || javaVersion.startsWith("1.3.0")
                    || javaVersion.equals("1.3")) {
                ZeroGUtil.javaVersionHasPlus = false;
            }

            else {
                if (isMacOSX && "10.0".equals(System.getProperty("os.version"))) {
                    ZeroGUtil.javaVersionHasPlus = false;
                } else {
                    ZeroGUtil.javaVersionHasPlus = true;
                }
            }

            ZeroGUtil.isJava1x = false;
        }

        else if (javaVersion.indexOf("1.2") != -1 && javaVersion.indexOf("1.1.2") == -1
                || javaVersion.indexOf("1.3") != -1 && javaVersion.indexOf("1.1.3") == -1
                || javaVersion.indexOf("1.4") != -1 && javaVersion.indexOf("1.1.4") == -1
                || javaVersion.indexOf("1.5") != -1 && javaVersion.indexOf("1.1.5") == -1
                || javaVersion.indexOf("2.0") != -1 && javaVersion.indexOf("1.1.2.0") == -1) {
            ZeroGUtil.isJava2Plus = true;
            if (javaVersion.indexOf("1.2") == -1 && javaVersion.indexOf("1.3.0") == -1
                    && !javaVersion.equals("1.3")) {
                if (isMacOSX && "10.0".equals(System.getProperty("os.version"))) {
                    ZeroGUtil.javaVersionHasPlus = false;
                } else {
                    ZeroGUtil.javaVersionHasPlus = true;
                }
            }

            else {
                ZeroGUtil.javaVersionHasPlus = false;
            }

            ZeroGUtil.isJava1x = false;
        }

        else {
            ZeroGUtil.isJava2Plus = false;
            ZeroGUtil.javaVersionHasPlus = false;
            ZeroGUtil.isJava1x = true;
        }

        if (lowerVendor.indexOf("sun") == -1 && lowerVendor.indexOf("symantec") == -1) {
            if (lowerVendor.indexOf("microsoft") != -1) {
                ZeroGUtil.vendorId = 2;
                ZeroGUtil.isSunJvm = false;
                ZeroGUtil.isMicrosoftJvm = true;
            }

            else {
                ZeroGUtil.vendorId = 0;
                ZeroGUtil.isSunJvm = false;
                ZeroGUtil.isMicrosoftJvm = false;
            }

        }

        else {
            ZeroGUtil.vendorId = 1;
            ZeroGUtil.isSunJvm = true;
            ZeroGUtil.isMicrosoftJvm = false;
        }

        String arch = System.getProperty("os.arch");
        if (arch.equals("x86")) {
            ZeroGUtil.archId = 1;
        }

        else if (arch.equals("alpha")) {
            ZeroGUtil.archId = 3;
        }

        else if (arch.equalsIgnoreCase("powerpc") || arch.equalsIgnoreCase("ppc")) {
            ZeroGUtil.archId = 2;
        }

        else if (arch.equalsIgnoreCase("sparc")) {
            ZeroGUtil.archId = 6;
        }

        else if (arch.equalsIgnoreCase("mips")) {
            ZeroGUtil.archId = 4;
        }

        else if (arch.equalsIgnoreCase("pa-risc")) {
            ZeroGUtil.archId = 7;
        }

        else if (arch.equalsIgnoreCase("power")) {
            ZeroGUtil.archId = 8;
        }
        else {
            ZeroGUtil.archId = 0;
        }

        boolean hasSunJavac = false;
        try {
            Class.forName("sun.tools.javac.Main");
            hasSunJavac = true;
        }

        catch (Throwable ignored) {

        }
        if (hasSunJavac) {
            ZeroGUtil.compilerType = 1;
            ZeroGUtil.hasJavac = true;
            ZeroGUtil.lacksJavac = false;
        }

        else {
            ZeroGUtil.compilerType = 2;
            ZeroGUtil.hasJavac = false;
            ZeroGUtil.lacksJavac = true;
        }

        ZeroGUtil.useParentDirWalk = javaVersion.compareTo("1.1.6") >= 0 && ZeroGUtil.isWindowsFamily;
        String encoding = "UTF-8";
        try {
            byte[] sampleBytes = new byte[] { 8, 4, 77 };
            new String(sampleBytes, "UTF-8");
        }

        catch (Exception exception) {
            encoding = "8859_1";
        }

        fileEncoding = encoding;
        ZeroGUtil.debugAuth = System.getProperty("lax.debug.all", "").equals("true");
        String userName = System.getProperty("user.name");
        isRootUser = "root".equals(userName.toLowerCase());
        if (ZeroGUtil.debugAuth && ZeroGUtil.isRootUser) {
            System.err.println("Installer: Running authenticated");
        }

        if (ZeroGUtil.isMacOSX && ZeroGUtil.isRootUser) {
            String appPath = getMacAppPath();
            ZeroGUtil.hasAuthenticatorIcon = new File(appPath, "Contents/Resources/Authenticator.icns").exists();
            String userHome = System.getProperty("user.home");
            if (userHome != null && userHome.indexOf("root") == -1) {
                File propsFile = new File("/tmp/.authenticator.properties.99");
                File bestFile = propsFile;
                int suffix = 98;
                boolean searching = true;
                long now = System.currentTimeMillis();
                if (ZeroGUtil.debugAuth) {
                    System.err.println(new StringBuffer().append("CurrentTime: ").append(now).toString());
                }

                // pick the most recently written properties file; stop early on one younger than a minute
                while (searching && suffix > -1) {
                    propsFile = new File(
                            new StringBuffer().append("/tmp/.authenticator.properties.").append(suffix).toString());
                    if (now - propsFile.lastModified() < 60000L) {
                        if (ZeroGUtil.debugAuth) {
                            System.err.println(new StringBuffer().append("Diff: ")
                                    .append(now - propsFile.lastModified()).toString());
                        }

                        searching = false;
                    }

                    else if (now - propsFile.lastModified() < now - bestFile.lastModified()) {
                        if (ZeroGUtil.debugAuth) {
                            System.err.println(new StringBuffer()
                                    .append("Best match updated: ").append(propsFile.getPath()).toString());
                        }

                        bestFile = propsFile;
                    }

                    --suffix;
                }

                if (searching) {
                    propsFile = bestFile;
                }

                if (propsFile.exists()) {
                    FileInputStream fileInputStream = null;
                    try {
                        // trust only a file written by the user who started the install (the owner of user.home)
                        if (!java.nio.file.Files.getOwner(propsFile.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS)
                                .equals(java.nio.file.Files.getOwner(new File(userHome).toPath()))) {
                            throw new IOException(propsFile.getPath());
                        }

                        fileInputStream = new FileInputStream(propsFile);
                        Properties properties = new Properties();
                        Hashtable hashtable = System.getProperties();
                        properties.load(fileInputStream);
                        System.err.println("Properties for authenticated installer loaded!");
                        String value = null;
                        value = properties.getProperty("ia.authenticator.user.name", null);
                        if (value != null) {
                            hashtable.put("user.name", value);
                            if (ZeroGUtil.debugAuth) {
                                System.err.println(new StringBuffer()
                                        .append("user.name: ").append(System.getProperty("user.name")).toString());
                            }

                        }

                        value = properties.getProperty("ia.authenticator.user.home", null);
                        if (value != null) {
                            hashtable.put("user.home", value);
                            if (ZeroGUtil.debugAuth) {
                                System.err.println(new StringBuffer()
                                        .append("user.home: ").append(System.getProperty("user.home")).toString());
                            }

                        }

                        value = properties.getProperty("ia.authenticator.user.group", null);
                        if (value != null) {
                            hashtable.put("user.group", value);
                            if (ZeroGUtil.debugAuth) {
                                System.err.println(new StringBuffer()
                                        .append("user.group: ").append(System.getProperty("user.group")).toString());
                            }

                        }

                        value = properties.getProperty("ia.authenticator.admin.group", null);
                        if (value != null) {
                            hashtable.put("admin.group", value);
                            if (ZeroGUtil.debugAuth) {
                                System.err.println(new StringBuffer()
                                        .append("admin.group: ").append(System.getProperty("admin.group")).toString());
                            }

                        }

                        if (!ZeroGUtil.debugAuth) {
                            propsFile.delete();
                        }

                    }
                    catch (IOException iOException) {
                        System.err.println("Unable to read authenticator properties");
                    }
                    finally {
                        closeQuietly(fileInputStream);
                    }

                }
                else {
                    System.err.println("Unable to find authenticator properties");
                }

            }

            else {
                System.err.println(
                        "Properties file for authenticator not read as user is truly \"root\"");
            }

        }

        if (System.getProperty("file.separator").length() != 1) {
            System.err
                    .println("ZGUtil: ASSERTION FAILED: file.separator is longer than one char.");
        }

        String filteredPath = "";
        StringTokenizer stringTokenizer = new StringTokenizer(
                System.getProperty("java.class.path"), pathSeparator);
        while (stringTokenizer.hasMoreElements()) {
            String entry = (String) stringTokenizer.nextElement();
            String lowerEntry = trimTrailingSeparators(entry.replace('\\', '/').toLowerCase());
            if (lowerEntry.endsWith("lib/classes.zip") || lowerEntry.endsWith("lib/classes.jar")
                    || lowerEntry.endsWith("trustlib/tclasses.zip") || lowerEntry.endsWith("java/trustlib")
                    || lowerEntry.endsWith("java/classes") || lowerEntry.endsWith("classes/classes.zip")
                    || lowerEntry.endsWith("lib/rt.jar") || lowerEntry.endsWith("lib/i18n.jar")
                    || lowerEntry.endsWith("ndeditors.zip") || lowerEntry.endsWith("ndlicense.zip")
                    || lowerEntry.endsWith("ndmisc.zip") || lowerEntry.endsWith("ndui.zip")
                    || lowerEntry.endsWith("swing.jar") || lowerEntry.endsWith("support.jar")
                    || lowerEntry.endsWith("support1.jar") || lowerEntry.endsWith("windows.jar")
                    || lowerEntry.endsWith("jlf.jar") || lowerEntry.endsWith("motif.jar")
                    || lowerEntry.endsWith("mac.jar") || lowerEntry.endsWith("classes.ms.zip")
                    || lowerEntry.endsWith("mrjclasses.zip") || lowerEntry.endsWith("jdkclasses.zip")
                    || lowerEntry.endsWith("jreclasses.zip") || !new File(entry).exists())
                continue;
            filteredPath = new StringBuffer().append(filteredPath).append(entry).append(pathSeparator)
                    .toString();
        }

        ZeroGUtil.classPath = filteredPath.substring(0, filteredPath.length() - 1);
        StringTokenizer pathTokens = new StringTokenizer(ZeroGUtil.classPath, pathSeparator, false);
        String entry = null;
        Vector fileList = new Vector();
        Vector dirList = new Vector();
        while (pathTokens.hasMoreTokens()) {
            entry = pathTokens.nextToken();
            File file = new File(entry);
            if (!file.exists())
                continue;
            String canonical = trimTrailingSeparators(ZeroGFile.toCanonicalPath(file));
            if (file.isFile()) {
                fileList.addElement(canonical);
                continue;
            }

            dirList.addElement(canonical);
        }

        classPathFiles = new String[fileList.size()];
        classPathDirs = new String[dirList.size()];
        fileList.copyInto(classPathFiles);
        dirList.copyInto(classPathDirs);
        if (isMacClassic || isMacOSX || isUnixFamily) {
            ZeroGUtil.dirCache.put("/", new Boolean(true));
        }

        if (isMacClassic) {
            ZeroGUtil.platformFlags &= 0;
            ZeroGUtil.platformFlags |= 1;
            try {
                if (Class.forName("com.apple.jdirect.SharedLibrary") != null) {
                    ZeroGUtil.platformFlags |= 0x80;
                }

            }

            catch (Throwable ignored) {
            }

            try {
                if (Class.forName("com.apple.NativeObject") != null
                        && !javaVersion.equals("1.1.8")) {
                    ZeroGUtil.platformFlags |= 0x10;
                }
            }

            catch (Throwable throwable) {
            }

        }

        if (isSolarisFamily) {
            ZeroGUtil.platformFlags &= 0;
            ZeroGUtil.platformFlags |= 1;
            ZeroGUtil.platformFlags |= 0x40;
        }

        if (isWindowsFamily) {
            ZeroGUtil.platformFlags &= 0;
            ZeroGUtil.platformFlags |= 0x40;
            if (System.getProperty("java.vendor").indexOf("Microsoft") != -1) {
                ZeroGUtil.platformFlags |= 4;
                ZeroGUtil.platformFlags |= 8;
            }

            else {
                ZeroGUtil.platformFlags |= 1;
            }

        }

        // walks up from the working directory in the background to fill the directory cache
        Thread thread = new Thread() {
            public void run() {
                boolean walking = true;
                try {
                    File file = new ZeroGFile(System.getProperty("user.dir"));
                    while (walking && file != null) {
                        if (ZeroGUtil.useParentDirWalk) {
                            String absPath = file.getAbsolutePath();
                            if (!absPath.endsWith(":\\")) {
                                file = new File(ZeroGUtil.trimTrailingSeparators(absPath));
                            }

                        }

                        String parent = ZeroGUtil.parentPathOf(file);
                        if (parent == null)
                            break;
                        if (!ZeroGUtil.isMacClassic || !parent.equals("/")) {
                            parent = ZeroGUtil.trimTrailingSeparators(parent);
                        }

                        try {
                            file = ZeroGUtil.toExistingFile(parent);
                        }

                        catch (Exception exception) {
                            walking = false;
                        }

                    }

                }

                catch (Exception exception) {
                    // empty catch block
                }
            }

        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setName("DirectoryPrewalker");
        thread.start();
        dataZip = null;
        dataZipName = null;
        ZeroGUtil.designTime = false;
        macAppPath = null;
        macStartupDiskName = null;
        hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        userBaseDir = null;
        resourceDir = null;
    }

    public static synchronized void setReady(boolean bl) {
        ZeroGUtil.ready = bl;
    }

    public static synchronized boolean isReady() {
        return ZeroGUtil.ready;
    }

    public static String formatDateTime(Calendar calendar) {
        Date date = calendar.getTime();
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, new Locale("sv", "SE")).format(date);
    }

    public static int[] elapsedParts(long start, long end) {
        int[] parts = new int[5];
        long msPerDay = 86400000L;
        long msPerHour = 3600000L;
        long msPerMinute = 60000L;
        parts[0] = (int) ((end - start) / msPerDay);
        int dayRest = (int) ((end - start) % msPerDay);
        parts[1] = (int) ((long) dayRest / msPerHour);
        int hourRest = (int) ((long) dayRest % msPerHour);
        parts[2] = (int) ((long) hourRest / msPerMinute);
        int minuteRest = (int) ((long) hourRest % msPerMinute);
        parts[3] = minuteRest / 1000;
        parts[4] = minuteRest % 1000;
        return parts;
    }

    public static ZeroGZipFile openZipFile(String string) throws IOException {
        try {
            return new ZeroGZipFile(trimTrailingSeparators(string));
        }

        catch (IOException iOException) {
            throw new IOException(new StringBuffer()
                    .append("ZGUtil.openZipFile(): Couldn't open ").append(string).toString());
        }
    }

    public static long getZipEntrySize(ZeroGZipFile zipFile, String string) throws IOException {
        string = trimLeadingSeparators(string);
        ZeroGZipEntry zipEntry = zipFile.getEntry(string);
        if (zipEntry == null) {
            throw new IOException(new StringBuffer().append("ZGUtil.getSizeOfZipEntry: ").append(string)
                    .append(" is not in ").append(zipFile.name).toString());
        }

        return zipEntry.size;
    }

    public static InputStream getZipEntryStream(ZeroGZipFile zipFile, String string) throws IOException {
        InputStream entryStream = null;
        string = trimLeadingSeparators(string);
        ZeroGZipEntry zipEntry = zipFile.getEntry(string);
        if (zipEntry == null) {
            throw new IOException(
                    new StringBuffer().append("ZGUtil.getInputStreamFromZipEntry: ").append(string)
                            .append(" is not in ").append(zipFile.name).toString());
        }

        try {
            entryStream = zipFile.getInputStream(zipEntry);
        }

        catch (IOException iOException) {
            throw new IOException(
                    new StringBuffer().append("ZGUtil.getInputStreamFromZipEntry (a): couldn't get InputStream for ")
                            .append(zipFile.name).append("*").append(string).toString());
        }

        if (entryStream == null) {
            throw new IOException(
                    new StringBuffer().append("ZGUtil.getInputStreamFromZipEntry (b): couldn't get InputStream for ")
                            .append(zipFile.name).append("*").append(string).toString());
        }

        return entryStream;
    }

    public static InputStream getResourceFromZip(String zipPath, String entryName) throws IOException {
        return getZipEntryStream(openZipFile(zipPath), entryName);
    }

    public static String findResourceRoot(String resource) {
        return findResourceRootFor(resource, null);
    }

    public static synchronized String findResourceRootFor(String resource, String jarPath) {
        String root = null;
        boolean triedDirRoot = false;
        boolean triedJarRoot = false;
        boolean searchedJars = false;
        boolean searchedDirs = false;
        if (jarPath != null && zipContains(jarPath, resource)) {
            cachedJarRoot = jarPath;
            root = withTrailingSlash(cachedJarRoot, resource);
        }

        else {
            if (cachedJarRoot != null) {
                triedJarRoot = true;
                if (zipContains(cachedJarRoot, resource)) {
                    root = withTrailingSlash(cachedJarRoot, resource);
                }

            }

            if (root == null && cachedDirRoot != null) {
                triedDirRoot = true;
                if (dirContains(cachedDirRoot, resource)) {
                    root = withTrailingSlash(cachedDirRoot, resource);
                }

            }

            if (root == null) {
                if (!allInLocalDirs()) {
                    if (!triedJarRoot) {
                        searchedJars = true;
                        root = findInJars(resource);
                        if (root != null) {
                            cachedJarRoot = trimTrailingSeparators(root);
                            root = withTrailingSlash(cachedJarRoot, resource);
                        }

                    }

                    if (root == null && !triedDirRoot) {
                        searchedDirs = true;
                        root = findInExternalDirs(resource);
                        if (root != null) {
                            cachedDirRoot = trimTrailingSeparators(root);
                            root = withTrailingSlash(cachedDirRoot, resource);
                        }

                    }

                }

                if (root == null && !searchedJars) {
                    root = findInJars(resource);
                    if (root != null) {
                        cachedJarRoot = trimTrailingSeparators(root);
                        root = withTrailingSlash(cachedJarRoot, resource);
                    }

                }

                if (root == null && !searchedDirs) {
                    root = findInExternalDirs(resource);
                    if (root != null) {
                        cachedDirRoot = trimTrailingSeparators(root);
                        root = withTrailingSlash(cachedDirRoot, resource);
                    }

                }

            }

        }

        return root;
    }

    public static String trimTrailingSeparators(String path) {
        String trimmed = null;
        if (path == null || path.length() == 0) {
            trimmed = "";
        }

        else if (path.length() == 1 && (path.charAt(0) == '/' || path.charAt(0) == '\\')
                || path.length() < 1) {
            trimmed = path;
        }

        else {
            char last;
            trimmed = path;
            while ((last = trimmed.charAt(trimmed.length() - 1)) == '/' || last == '\\') {
                if (trimmed.length() <= 1)
                    break;
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }

            if ((isWindowsFamily || isOS2) && trimmed.endsWith(":")) {
                trimmed = new StringBuffer().append(trimmed).append(File.separator).toString();
            }

        }

        return trimmed;
    }

    public static String removeChar(String text, char ch) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < text.length(); ++i2) {
            if (text.charAt(i2) == ch)
                continue;
            stringBuffer.append(text.charAt(i2));
        }

        return stringBuffer.toString();
    }

    public static String collapseDoubleSlashes(String path) {
        String result = null;
        result = path;
        if (result == null || result.length() == 0) {
            result = path;
        }

        else if (result.length() < 2) {
            result = path;
        }

        else {
            String rest = result;
            String slashed = rest.replace('\\', '/');
            String uncPrefix = "";
            if (isWindowsFamily && (rest.startsWith("//") || rest.startsWith("\\\\"))
                    && new File(path).exists()) {
                uncPrefix = rest.substring(0, 2);
                slashed = slashed.substring(2);
                rest = rest.substring(2);
            }

            int index = 0;
            while ((index = slashed.lastIndexOf("//")) != -1) {
                slashed = new StringBuffer().append(slashed.substring(0, index))
                        .append(slashed.substring(index + 1)).toString();
                rest = new StringBuffer().append(rest.substring(0, index))
                        .append(rest.substring(index + 1)).toString();
            }

            result = new StringBuffer().append(uncPrefix).append(rest).toString();
        }

        return result;
    }

    public static String joinPath(String prefix, String suffix) {
        String path = prefix != null ? prefix : "";
        String fullPath = suffix != null
                ? new StringBuffer().append(path).append(File.separator).append(suffix).toString()
                : path;
        path = collapseDoubleSlashes(fullPath);
        return path;
    }

    public static String trimLeadingSeparators(String path) {
        String trimmed = null;
        if (path == null || path.length() == 0) {
            trimmed = path;
        }

        else if (path.length() == 1 && (path.charAt(0) == '/' || path.charAt(0) == '\\')
                || path.length() < 1) {
            trimmed = path;
        }

        else {
            char first;
            trimmed = path;
            while ((first = trimmed.charAt(0)) == '/' || first == '\\') {
                if (trimmed.length() <= 1)
                    break;
                trimmed = trimmed.substring(1);
            }

        }

        return trimmed;
    }

    public static String withTrailingSlash(String root, String resource) {
        return new StringBuffer().append(root).append("/").toString();
    }

    public static boolean allInLocalDirs() {
        boolean foundOther = false;
        String paths = classPath.replace(fileSeparatorChar, '/');
        StringTokenizer stringTokenizer = new StringTokenizer(paths, pathSeparator, false);
        String entry = null;
        String canonical = null;
        while (stringTokenizer.hasMoreTokens()) {
            entry = stringTokenizer.nextToken();
            File file = new File(entry);
            if (!file.exists())
                continue;
            canonical = trimTrailingSeparators(ZeroGFile.toCanonicalPath(file));
            if (canonical.equals(cachedJarRoot) || canonical.equals(cachedDirRoot))
                continue;
            foundOther = true;
            break;
        }

        if (foundOther) {
            return false;
        }

        return true;
    }

    public static String findInExternalDirs(String resource) {
        int count = classPathDirs.length;
        String dir = null;
        for (int i2 = 0; i2 < count; ++i2) {
            dir = classPathDirs[i2];
            if (!dirContains(dir, resource))
                continue;
            return dir;
        }

        return null;
    }

    public static boolean dirContains(String dir, String resource) {
        String dirPath = dir.replace(fileSeparatorChar, '/');
        if (dirPath.charAt(dirPath.length() - 1) != '/') {
            dirPath = dirPath.concat("/");
        }

        File file = new File(new StringBuffer().append(dirPath).append(resource).toString());
        if (file.exists()) {
            return true;
        }

        return false;
    }

    public static String findInJars(String resource) {
        int count = classPathFiles.length;
        String jar = null;
        for (int i2 = 0; i2 < count; ++i2) {
            jar = classPathFiles[i2];
            if (!zipContains(jar, resource))
                continue;
            return jar;
        }

        return null;
    }

    public static boolean zipContains(String zipPath, String resource) {
        boolean found = false;
        ZeroGZipFile zipFile = null;
        String path = "";
        if (zipPath != null) {
            path = zipPath.replace(fileSeparatorChar, '/');
            try {
                zipFile = new ZeroGZipFile(path);
                found = zipHasEntry(zipFile, resource);
            } catch (IOException iOException) {
                // empty catch block
            }
        }

        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException iOException) {
                // empty catch block
            }
        }

        return found;
    }

    public static boolean zipHasEntry(ZeroGZipFile zipFile, String resource) {
        String entryName = null;
        if (zipFile == null) {
            return false;
        }

        if (zipFile.getEntry(resource) != null) {
            return true;
        }

        Enumeration enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            entryName = ((ZeroGZipEntry) enumeration.nextElement()).getName().replace('\\', '/');
            if ((entryName = trimLeadingSeparators(entryName)).lastIndexOf('/') == -1) {
                if (!trimTrailingSeparators(resource).equals(entryName))
                    continue;
                return true;
            }

            entryName = entryName.substring(0, entryName.lastIndexOf('/'));
            if (!trimTrailingSeparators(resource).equals(entryName))
                continue;
            return true;
        }

        return false;
    }

    public static String getDataZipName() {
        if (dataZipName == null) {
            dataZipName = findInJars("preinstaller.properties");
            if (dataZipName == null) {
                System.err.println(
                        "*** Installer.getZipFile(): 'preinstaller.properties' not found!");
                dataZipName = findInJars("cc/manifest");
            }

            if (dataZipName == null) {
                System.err.println("*** Installer.getZipFile(): 'cc/manifest' not found!");
                dataZipName = findInJars("Splash.jpg");
            }

        }

        return dataZipName;
    }

    public static ZeroGZipFile getDataZip() {
        if (dataZip == null) {
            String zipName = getDataZipName();
            try {
                dataZip = new ZeroGZipFile(zipName);
            }

            catch (IOException iOException) {
                try {
                    dataZip = new ZeroGZipFile(zipName.toUpperCase());
                } catch (IOException iOException2) {
                    iOException2.printStackTrace();
                }

                iOException.printStackTrace();
            }

            System.err.println(new StringBuffer().append("ZGUtil: Data Zip: ").append(zipName).toString());
        }

        return dataZip;
    }

    public static boolean isUsableDir(File file) {
        if (checkDirCached(file, file.getPath()))
            return true;
        if (checkDirCached(file, file.getAbsolutePath()))
            return true;
        return false;
    }

    public static boolean checkDirCached(File file, String path) {
        boolean usable = true;
        if (!isMacClassic
                && (!file.exists() || path.endsWith(":") && path.length() != 2)) {
            usable = false;
        }

        else {
            Boolean cached;
            if ((cached = (Boolean) dirCache.get(path)) != null) {
                usable = cached;
            }

            else if (file.list() != null) {
                usable = true;
            }

            else {
                usable = false;
            }

        }

        dirCache.put(path, new Boolean(usable));
        return usable;
    }

    public static File toExistingFile(String string) {
        File file;
        if (useParentDirWalk) {
            try {
                file = new ZeroGFile(
                        new StringBuffer().append(string).append(fileSeparatorChar).toString());
                if (isUsableDir(file)) {
                    return file;
                }
            } catch (NullPointerException nullPointerException) {
                // empty catch block
            }
        }

        try {
            file = new ZeroGFile(string);
            if (isUsableDir(file)) {
                return file;
            }
        } catch (NullPointerException nullPointerException) {
            // empty catch block
        }

        try {
            file = new ZeroGFile(string.substring(0, string.length() - 1));
            if (isUsableDir(file)) {
                return file;
            }
        } catch (NullPointerException nullPointerException) {
            // empty catch block
        }

        catch (StringIndexOutOfBoundsException stringIndexOutOfBoundsException) {
            file = new File("/");
            if (isUsableDir(file)) {
                return file;
            }
        }

        try {
            file = new ZeroGFile(
                    new StringBuffer().append(string).append(fileSeparatorChar).toString());
            if (isUsableDir(file)) {
                return file;
            }
        } catch (NullPointerException nullPointerException) {
            // empty catch block
        }

        return null;
    }

    public static String parentPathOf(File file) {
        if (file == null) {
            return "";
        }

        String absPath = file.getAbsolutePath();
        int nameLength = ZeroGFile.getFileName(file).length();
        if (nameLength == 0) {
            return null;
        }

        return absPath.substring(0, absPath.length() - nameLength);
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception exception) {
                System.err
                        .println(new StringBuffer().append("Error Closing InputStream: ").append(exception).toString());
                Thread.dumpStack();
            }

        }

    }

    public static InputStream getInputStream(String string) {
        return openResource(string, true);
    }

    public static InputStream openResource(String target, boolean verbose) {
        int archiveEnd = -1;
        InputStream inputStream = null;
        String path = null;
        if (target == null) {
            if (verbose) {
                System.err
                        .println("## ZGUtil.getInputStream: target was null or of zero (0) length!");
                Thread.dumpStack();
            }

            return null;
        }
        path = target.trim();
        path = path.replace('\\', '/');
        path = collapseDoubleSlashes(path);
        inputStream = ClassLoader.getSystemResourceAsStream(path);
        if (inputStream != null) {
            return inputStream;
        }

        String filePath = ZGPathManager.getInstance().resolvePath(path);
        if ((isMacClassic || isMacOSX || isUnixFamily)
                && path.charAt(0) != fileSeparatorChar) {
            filePath = new StringBuffer().append(fileSeparatorChar).append(path).toString();
        }

        if (Beans.isDesignTime()) {
            try {
                inputStream = new FileInputStream(filePath);
                return inputStream;
            } catch (Exception exception) {
                // empty catch block
            }
        }

        try {
            String lowerPath = path.toLowerCase();
            archiveEnd = -1;
            try {
                if ((archiveEnd = lowerPath.lastIndexOf(".zip")) == -1) {
                    archiveEnd = lowerPath.lastIndexOf(".jar");
                }

                if (archiveEnd != -1) {
                    String archivePath = path.substring(0, archiveEnd + 4);
                    if (new File(archivePath).exists()) {
                        inputStream = getResourceFromZip(archivePath, path.substring(archiveEnd + 4));
                    }

                }

            } catch (Exception exception) {
                if (verbose) {
                    System.err.println("ZGUtil.getInputStream(): resource not found in ZIP or JAR.");

                    System.err.println(new StringBuffer().append("    ").append(exception).toString());
                }

            }

            if (inputStream == null) {
                String root = findResourceRoot(path);
                if (root != null) {
                    if (root.toLowerCase().endsWith(".zip/") || root.toLowerCase().endsWith(".jar/")) {
                        inputStream = getResourceFromZip(root, path);
                    }

                    else {
                        inputStream = new FileInputStream(
                                new StringBuffer().append(root).append(path).toString());
                    }

                }

                else {
                    inputStream = new FileInputStream(filePath);
                }

            }

        }

        catch (Exception exception) {
            try {
                inputStream = new FileInputStream(filePath);
            } catch (Exception exception2) {
                // empty catch block
            }

            if (inputStream == null && verbose) {
                System.err.println("ZGUtil.getInputStream(): unable to load resource: ");

                System.err.println(new StringBuffer().append("    ").append(target).toString());

                exception.printStackTrace();
            }

        }

        return inputStream;
    }

    public static long getDirectorySize(String string) {
        long l2 = 0L;
        try {
            String[] stringArray = new ZeroGFile(string).listPaths(true);
            for (int i2 = 0; i2 < stringArray.length; ++i2) {
                ZeroGFile file = new ZeroGFile(stringArray[i2]);
                l2 += file.length();
            }

        }

        catch (FileNotFoundException fileNotFoundException) {
            return l2;
        }

        return l2;
    }

    public static boolean isDesignTime() {
        return ZeroGUtil.designTime;
    }

    public static synchronized void setDesignTime(boolean bl) {
        ZeroGUtil.designTime = bl;
    }

    public static String getAdminGroup() {
        String group = "admin";
        if (isMacOSX && isAuthenticated()) {
            String configured = System.getProperty("admin.group");
            if (configured != null) {
                group = configured;
            }

        }

        return group;
    }

    public static boolean isAuthenticated() {
        return ZeroGUtil.isRootUser;
    }

    public static boolean hasAuthenticatorIconFlag() {
        return ZeroGUtil.hasAuthenticatorIcon;
    }

    public static String getMacAppPath() {
        if (macAppPath == null) {
            StringTokenizer stringTokenizer = new StringTokenizer(
                    System.getProperty("java.class.path"), File.pathSeparator);
            while (stringTokenizer.hasMoreTokens()) {
                String entry = stringTokenizer.nextToken();
                int appIndex = entry.indexOf(".app");
                if (appIndex == -1 || entry.lastIndexOf(".app") == appIndex)
                    continue;
                macAppPath = entry.substring(0, appIndex + 4);
                break;
            }

        }

        return macAppPath;
    }

    public static String getMacStartupDiskName() {
        String defaultName = "Mac OS X Startup Disk";
        if (isMacOSX) {
            if (macStartupDiskName == null) {
                String diskName = ZeroGMacVolumes.getStartupVolume();
                if (diskName == null || diskName.trim().equals("")) {
                    diskName = defaultName;
                }

                int colon = diskName.indexOf(':');
                if (colon > 0) {
                    diskName = diskName.substring(0, colon);
                }

                macStartupDiskName = diskName;
            }

            return macStartupDiskName;
        }

        return null;
    }

    public static String buildMacRevealCommand(String path, boolean asFolder) {
        String volume = "";
        String lastName = "";
        String folderName = "";
        String description = "";
        String relPath = "";
        String volumeToken = null;
        StringTokenizer stringTokenizer = new StringTokenizer(path, File.separator);
        String firstToken = File.separator;
        try {
            firstToken = stringTokenizer.nextToken();
        } catch (Exception exception) {
            // empty catch block
        }

        if (isMacClassic) {
            volume = volumeToken = firstToken;
            relPath = path.substring(path.indexOf(volumeToken) + volumeToken.length());
        }

        else if ("Volumes".equalsIgnoreCase(firstToken)) {
            volume = firstToken;
            volume = volumeToken = stringTokenizer.nextToken();
            relPath = path.substring(path.indexOf(volumeToken) + volumeToken.length());
        }

        else if ("Network".equalsIgnoreCase(firstToken)) {
            volume = firstToken;
            volume = volumeToken = "Network";
            relPath = path.substring(path.indexOf(volumeToken) + volumeToken.length());
        }

        else {
            volume = getMacStartupDiskName();
            stringTokenizer = new StringTokenizer(path, File.separator);
            relPath = trimLeadingSeparators(path);
        }

        while (stringTokenizer.hasMoreTokens()) {
            lastName = stringTokenizer.nextToken();
        }

        if (lastName == null || lastName.trim().equals("")) {
            return new StringBuffer().append(ZeroGStrings.getString("ChooseFile.macOnStr")).append(" \"")
                    .append(volume).append("\"").toString();
        }

        int nameIndex = relPath.lastIndexOf(lastName);
        String folderPath = "";
        if (nameIndex > 0) {
            folderPath = relPath.substring(0, nameIndex);
        }

        StringTokenizer folderTokens = new StringTokenizer(folderPath, File.separator);
        while (folderTokens.hasMoreTokens()) {
            folderName = folderTokens.nextToken();
        }

        if (asFolder && new File(path).isDirectory()) {
            folderName = lastName;
        }

        else {
            description = new StringBuffer().append("\"").append(lastName).append("\" ").toString();
        }

        if (folderName != null && !folderName.trim().equals("")) {
            description = new StringBuffer().append(description).append(ZeroGStrings.getString("ChooseFile.macInsideStr"))
                    .append(" \"").append(folderName).append("\" ").toString();
        }

        description = new StringBuffer().append(description).append(ZeroGStrings.getString("ChooseFile.macOnStr"))
                .append(" \"").append(volume).append("\"").toString();
        return description;
    }

    public static boolean isCurrentOs(String string) {
        if (string.equals("MacOS")) {
            string = "Mac OS";
        }

        return string.equals(osName);
    }

    public static void sortStrings(String[] stringArray, int low, int high) {
        if (low >= high)
            return;
        String pivot = stringArray[low].toLowerCase();
        int left = low;
        int right = high;
        while (left < right) {
            while (left <= high && stringArray[left].toLowerCase().compareTo(pivot) <= 0) {
                ++left;
            }

            while (right >= low && stringArray[right].toLowerCase().compareTo(pivot) > 0) {
                --right;
            }

            if (left >= right)
                continue;
            String swap = stringArray[left];
            stringArray[left] = stringArray[right];
            stringArray[right] = swap;
        }

        int pivotPos = right;
        String swap = stringArray[low];
        stringArray[low] = stringArray[pivotPos];
        stringArray[pivotPos] = swap;
        sortStrings(stringArray, low, pivotPos - 1);
        sortStrings(stringArray, pivotPos + 1, high);
    }

    public static void sortByKey(Object[] objectArray, int low, int high, ZeroGKeySelector keySelector) {
        if (low >= high)
            return;
        String pivotKey = keySelector.getKey(objectArray[low]).toLowerCase();
        int left = low;
        int right = high;
        while (left < right) {
            while (left <= high && keySelector.getKey(objectArray[left]).toLowerCase().compareTo(pivotKey) <= 0) {
                ++left;
            }

            while (right >= low && keySelector.getKey(objectArray[right]).toLowerCase().compareTo(pivotKey) > 0) {
                --right;
            }

            if (left >= right)
                continue;
            Object swap = objectArray[left];
            objectArray[left] = objectArray[right];
            objectArray[right] = swap;
        }

        int pivotPos = right;
        Object swap = objectArray[low];
        objectArray[low] = objectArray[pivotPos];
        objectArray[pivotPos] = swap;
        sortByKey(objectArray, low, pivotPos - 1, keySelector);
        sortByKey(objectArray, pivotPos + 1, high, keySelector);
    }

    public static void sortObjects(Object[] objectArray, int low, int high, ZeroGComparer comparer) {
        if (low >= high)
            return;
        Object pivot = objectArray[low];
        int left = low;
        int right = high;
        while (left < right) {
            while (left <= high && comparer.compare(objectArray[left], pivot) <= 0) {
                ++left;
            }

            while (right >= low && comparer.compare(objectArray[right], pivot) > 0) {
                --right;
            }

            if (left >= right)
                continue;
            Object swap = objectArray[left];
            objectArray[left] = objectArray[right];
            objectArray[right] = swap;
        }

        int pivotPos = right;
        Object swap = objectArray[low];
        objectArray[low] = objectArray[pivotPos];
        objectArray[pivotPos] = swap;
        sortObjects(objectArray, low, pivotPos - 1, comparer);
        sortObjects(objectArray, pivotPos + 1, high, comparer);
    }

    public static void sortVector(Vector vector, int low, int high, ZeroGComparer comparer) {
        if (low >= high)
            return;
        Object pivot = vector.elementAt(low);
        int left = low;
        int right = high;
        while (left < right) {
            while (left <= high && comparer.compare(vector.elementAt(left), pivot) <= 0) {
                ++left;
            }

            while (right >= low && comparer.compare(vector.elementAt(right), pivot) > 0) {
                --right;
            }

            if (left >= right)
                continue;
            Object swap = vector.elementAt(left);
            vector.setElementAt(vector.elementAt(right), left);
            vector.setElementAt(swap, right);
        }

        int pivotPos = right;
        Object swap = vector.elementAt(low);
        vector.setElementAt(vector.elementAt(pivotPos), low);
        vector.setElementAt(swap, pivotPos);
        sortVector(vector, low, pivotPos - 1, comparer);
        sortVector(vector, pivotPos + 1, high, comparer);
    }

    public static void shuffleInto(long seed, Object[] objectArray, int from, int to) {
        if (from > to) {
            return;
        }

        Object[] shuffled = new Object[objectArray.length];
        Random random = new Random(seed);
        int count = to - from + 1;
        boolean[] taken = new boolean[count];
        int remaining = count;
        while (remaining > 0) {
            int slot = Math.abs(random.nextInt());
            boolean placed = false;
            while (!placed) {
                if (!taken[slot % count]) {
                    shuffled[slot % count] = objectArray[to + 1 - remaining];
                    taken[slot % count] = true;
                    placed = true;
                    --remaining;
                } else {
                    slot = Math.abs(slot + 23);
                }

                if (!taken[slot % count])
                    continue;
                slot = Math.abs(random.nextInt());
            }
        }

        for (int i2 = from; i2 <= to; ++i2) {
            objectArray[i2] = shuffled[i2 - from];
        }

    }

    public static void printSystemInfo(PrintStream printStream, String[] stringArray) {
        printStream.println(
                "__________________________________________________________________________");
        printStream.println();
        printStream.println(new Date());
        printStream.println();
        printStream.println(new StringBuffer().append("Free memory  = ")
                .append(Runtime.getRuntime().freeMemory() / 1024L).append(" kB").toString());
        printStream.println(new StringBuffer().append("Total memory = ")
                .append(Runtime.getRuntime().totalMemory() / 1024L).append(" kB").toString());
        printStream.println();
        if (stringArray != null) {
            if (stringArray.length > 0) {
                printStream.println(new StringBuffer().append(stringArray.length)
                        .append("Command Line Args:").toString());
                for (int i2 = 0; i2 < stringArray.length; ++i2) {
                    printStream.println(new StringBuffer().append(i2).append(":  ").append(stringArray[i2])
                            .toString());
                }

            }

            else {
                printStream.println("No arguments.");
            }

            printStream.println();
        }

        printStream.println("java.class.path:");
        StringTokenizer stringTokenizer = new StringTokenizer(
                System.getProperty("java.class.path"),
                System.getProperty("path.separator"));
        while (stringTokenizer.hasMoreElements()) {
            printStream.println(new StringBuffer().append("    ")
                    .append((String) stringTokenizer.nextElement()).toString());
        }

        printStream.println();
        printStream.println("ZGUtil.CLASS_PATH:");
        stringTokenizer = new StringTokenizer(classPath, System.getProperty("path.separator"));
        while (stringTokenizer.hasMoreElements()) {
            printStream.println(new StringBuffer().append("    ")
                    .append((String) stringTokenizer.nextElement()).toString());
        }

        printStream.println();
        printStream.println("sun.boot.class.path:");
        stringTokenizer = new StringTokenizer(
                System.getProperty("sun.boot.class.path", "<none specified>"),
                System.getProperty("path.separator"));
        while (stringTokenizer.hasMoreElements()) {
            printStream.println(new StringBuffer().append("    ")
                    .append((String) stringTokenizer.nextElement()).toString());
        }

        printStream.println();
        printStream.println("java.ext.dirs:");
        stringTokenizer = new StringTokenizer(
                System.getProperty("java.ext.dirs", "<none specified>"),
                System.getProperty("path.separator"));
        while (stringTokenizer.hasMoreElements()) {
            printStream.println(new StringBuffer().append("    ")
                    .append((String) stringTokenizer.nextElement()).toString());
        }

        printStream.println();
        printStream.println(new StringBuffer().append("java.version       == ")
                .append(System.getProperty("java.version")).append(" (Java ")
                .append(isJava2Plus ? "2" : "1").append(javaVersionHasPlus ? "+" : "").append(")")
                .toString());
        if (isMacClassic || isMacOSX) {
            printStream.println(new StringBuffer().append("mrj.version        == ")
                    .append(System.getProperty("mrj.version")).toString());
        }

        printStream.println(new StringBuffer().append("java.vendor        == ")
                .append(System.getProperty("java.vendor")).toString());
        printStream.println(new StringBuffer().append("java.vendor.url    == ")
                .append(System.getProperty("java.vendor.url")).toString());
        printStream.println(new StringBuffer().append("java.home          == ")
                .append(System.getProperty("java.home")).toString());
        printStream.println(new StringBuffer().append("java.class.version == ")
                .append(System.getProperty("java.class.version")).toString());
        printStream.println(new StringBuffer().append("java.compiler      == ")
                .append(System.getProperty("java.compiler")).toString());
        printStream.println(new StringBuffer().append("os.name            == ")
                .append(System.getProperty("os.name")).toString());
        printStream.println(new StringBuffer().append("os.arch            == ")
                .append(System.getProperty("os.arch")).toString());
        printStream.println(new StringBuffer().append("os.version         == ")
                .append(System.getProperty("os.version")).toString());
        printStream.println(new StringBuffer().append("path.separator     == ")
                .append(System.getProperty("path.separator")).toString());
        printStream.println(new StringBuffer().append("file.separator     == ")
                .append(System.getProperty("file.separator")).toString());
        printStream.println(new StringBuffer().append("file.encoding      == ")
                .append(System.getProperty("file.encoding")).toString());
        printStream.println(new StringBuffer().append("user.name          == ")
                .append(System.getProperty("user.name")).toString());
        printStream.println(new StringBuffer().append("user.home          == ")
                .append(System.getProperty("user.home")).toString());
        printStream.println(new StringBuffer().append("user.dir           == ")
                .append(System.getProperty("user.dir")).toString());
        printStream.println(new StringBuffer().append("user.language      == ")
                .append(System.getProperty("user.language")).toString());
        printStream.println(new StringBuffer().append("user.region        == ")
                .append(System.getProperty("user.region")).toString());
        printStream.println(
                "__________________________________________________________________________");
        printStream.println();
    }

    public static long copyStream(InputStream in, OutputStream out, int bufSize)
            throws IOException {
        long copied = copyStream(in, out, new byte[bufSize]);
        return copied;
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        long copied = 0L;
        synchronized (copyBuffer) {
            copied = copyStream(in, out, copyBuffer);
        }

        return copied;
    }

    public static long copyStream(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long copied = 0L;
        for (int count = in.read(buffer, 0, buffer.length); count != -1; count = in.read(buffer, 0,
                buffer.length)) {
            out.write(buffer, 0, count);
            copied += (long) count;
        }

        out.flush();
        return copied;
    }

    public static long concatFiles(ZeroGFile target, ZeroGFile source1,
                                   ZeroGFile source2) throws IOException, FileNotFoundException {
        return concatFiles(target, source1, source2, 65536);
    }

    public static long concatFiles(ZeroGFile target, ZeroGFile source1,
                                   ZeroGFile source2, int bufferSize) throws IOException, FileNotFoundException {
        return concatFiles(target, source1, source2, new byte[bufferSize]);
    }

    public static long concatFiles(ZeroGFile target, ZeroGFile source1,
                                   ZeroGFile source2, byte[] buffer) throws IOException, FileNotFoundException {
        long copied = 0L;
        FileOutputStream out = new FileOutputStream(target);
        FileInputStream in1 = null;
        FileInputStream in2 = null;
        try {
            in1 = new FileInputStream(source1);
            in2 = new FileInputStream(source2);
            copied += copyStream(in1, out, buffer);
            copied += copyStream(in2, out, buffer);
        } finally {
            closeQuietly(in1);
            closeQuietly(in2);
            out.close();
        }
        return copied;
    }

    public static void appendString(ZeroGFile file, String line) throws IOException, FileNotFoundException {
        if (!isMacClassic) {
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath(), true);
            try {
                out.write(line.getBytes());
                out.flush();
            } finally {
                out.close();
            }
        }

        else {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                raf.seek(raf.length());
                raf.write(line.getBytes());
            } finally {
                raf.close();
            }
        }

    }

    public static void appendLines(ZeroGFile file, byte[] nl, String[] lines) throws IOException,
            FileNotFoundException {
        if (!isMacClassic) {
            FileOutputStream out = new FileOutputStream(file.getAbsolutePath(), true);
            try {
                for (int i2 = 0; i2 < lines.length; ++i2) {
                    out.write(lines[i2].getBytes());
                    out.write(nl);
                }

                out.flush();
            } finally {
                out.close();
            }
        }

        else {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                raf.seek(raf.length());
                for (int i3 = 0; i3 < lines.length; ++i3) {
                    raf.write(lines[i3].getBytes());
                    raf.write(nl);
                }
            } finally {
                raf.close();
            }
        }

    }

    public static String stripLineEnding(String line) {
        int len = line.length();
        if (len > 0) {
            if (line.indexOf("\r\n") == len - 2) {
                if (len > 1) {
                    line = line.substring(0, len - 2);
                }

            }

            else if (line.indexOf("\r") == len - 1 || line.indexOf("\n") == len - 1) {
                line = line.substring(0, len - 1);
            }

        }

        else {
            line = "";
        }

        return line;
    }

    public static String normalizeNewlines(String text) {
        return normalizeLineEndings(text, true, true, true);
    }

    // line breaks are first marked with \u0004, then replaced by the platform line separator
    public static String normalizeLineEndings(String text, boolean convertCr, boolean convertCrLf, boolean convertLf) {
        String result = text;
        String lineSeparator = System.getProperty("line.separator");
        int lastIndex = text.length() - 1;
        int from = 0;
        int pos;
        if (convertCrLf) {
            do {
                pos = result.indexOf("\r\n", from);
                from = pos + 1;
                if (pos == -1)
                    continue;
                result = new StringBuffer().append(result.substring(0, pos)).append("\u0004")
                        .append(result.substring(pos + 2)).toString();
            } while (pos != -1);
        }

        if (convertCr) {
            do {
                pos = result.indexOf("\r", from);
                from = pos + 1;
                if (pos == -1 || !(convertCrLf || pos == lastIndex || text.charAt(pos + 1) != '\n'))
                    continue;
                result = new StringBuffer().append(result.substring(0, pos)).append("\u0004")
                        .append(result.substring(pos + 1)).toString();
            } while (pos != -1);
        }

        if (convertLf) {
            do {
                pos = result.indexOf("\n", from);
                from = pos + 1;
                if (pos == -1 || !(convertCrLf || pos == 0 || text.charAt(pos - 1) != '\r'))
                    continue;
                result = new StringBuffer().append(result.substring(0, pos)).append("\u0004")
                        .append(result.substring(pos + 1)).toString();
            } while (pos != -1);
        }

        do {
            pos = result.indexOf("\u0004", from);
            from = pos + 1;
            if (pos == -1)
                continue;
            result = new StringBuffer().append(result.substring(0, pos)).append(lineSeparator)
                    .append(result.substring(pos + 1)).toString();
        } while (pos != -1);
        return result;
    }

    public static String escapeBackslashes(String string) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < string.length(); ++i2) {
            if (string.charAt(i2) == '\\') {
                stringBuffer.append("\\\\");
                continue;
            }

            stringBuffer.append(string.charAt(i2));
        }

        return stringBuffer.toString();
    }

    public static String[] listZipEntries(String zipChild, ZeroGZipFile zip) {
        return listZipEntriesFiltered(zipChild, zip, false, false);
    }

    public static String[] listZipEntriesFiltered(String zipChild, ZeroGZipFile zip,
                                                  boolean directoryFilterEnabled, boolean getFullPath) {
        Vector foundVector = new Vector();
        Enumeration zipEntries = zip.entries();
        ZeroGZipEntry currentEntry = null;
        String currentEntryName = null;
        String currentChildName = null;
        int zipChildLen = zipChild.length();
        String zipChildPrefix = new StringBuffer().append(zipChild).append("/").toString();
        while (zipEntries.hasMoreElements()) {
            currentEntry = (ZeroGZipEntry) zipEntries.nextElement();
            currentEntryName = currentEntry.getName();
            if (currentEntryName.length() <= zipChildLen + 1
                    || !currentEntryName.startsWith(zipChildPrefix))
                continue;
            currentChildName = currentEntryName.substring(zipChildLen + 1);
            if (directoryFilterEnabled) {
                if (!currentChildName.endsWith("/")) {
                    foundVector.addElement(getFullPath ? currentEntryName : currentChildName);
                }

                continue;
            }

            if (currentChildName.substring(0, currentChildName.length() - 1).indexOf('/') != -1)
                continue;
            foundVector.addElement(getFullPath ? currentEntryName : currentChildName);
        }

        String[] returnArray = new String[foundVector.size()];
        for (int i2 = 0; i2 < foundVector.size(); ++i2) {
            returnArray[i2] = (String) foundVector.elementAt(i2);
        }

        return returnArray;
    }

    public static int getPlatformFlags() {
        return ZeroGUtil.platformFlags;
    }

    public static String[] splitTokens(String input, String delims) {
        Vector outputVector = new Vector(4, 4);
        if (input == null)
            return null;
        StringTokenizer tok = new StringTokenizer(input, delims);
        while (tok.hasMoreElements()) {
            outputVector.addElement(tok.nextToken());
        }

        String[] outputArray = new String[outputVector.size()];
        outputVector.copyInto(outputArray);
        return outputArray;
    }

    public static String joinTokens(String[] input, String separator) {
        int stringBufferLength = 0;
        if (input == null)
            return null;
        if (input.length == 0)
            return null;
        StringBuffer outputBuffer = new StringBuffer(
                (input[0].length() + separator.length()) * input.length);
        for (int i2 = 0; i2 < input.length; ++i2) {
            stringBufferLength += input[i2].length() + separator.length();
            outputBuffer.ensureCapacity(stringBufferLength);
            outputBuffer.append(input[i2]);
            outputBuffer.append(separator);
        }

        return outputBuffer.toString();
    }

    public static String joinVector(Vector input, String separator) {
        String[] strings = new String[input.size()];
        input.copyInto(strings);
        return joinTokens(strings, separator);
    }

    public static Vector splitQuoted(String input) {
        Vector result = new Vector();
        StringTokenizer st = new StringTokenizer(input, "\"", true);
        String thisToken = null;
        boolean inQuotes = false;
        while (st.hasMoreElements()) {
            thisToken = (String) st.nextElement();
            if (thisToken.equals("\"")) {
                inQuotes = inQuotes == false;
                continue;
            }

            if (inQuotes) {
                result.addElement(thisToken);
                continue;
            }

            StringTokenizer thisTokenizer = new StringTokenizer(thisToken, ",");
            while (thisTokenizer.hasMoreElements()) {
                result.addElement(thisTokenizer.nextElement());
            }

        }

        return result;
    }

    public static String findPropertyIgnoreCase(String property) {
        String match = null;
        Properties sysProps = System.getProperties();
        Enumeration enumeration = sysProps.propertyNames();
        String propName = null;
        while (enumeration.hasMoreElements()) {
            propName = (String) enumeration.nextElement();
            if (!propName.equalsIgnoreCase(property))
                continue;
            match = System.getProperty(propName);
            break;
        }

        return match;
    }

    public static String escapeChars(String s, boolean escapeNormalBackslash, boolean escapeControlChars,
                                    char unicodeEscapeSigil) {
        StringBuffer sb = null;
        int n = s.length();
        int position = 0;
        int nextPos = 0;
        while (nextPos < n) {
            char ch = s.charAt(nextPos);
            if (ch >= '\u0080'
                    || escapeControlChars && (ch == '\n' || ch == '\r' || ch == '\t' || ch == '\f' || ch == '\"'
                    || ch == '\'') || escapeNormalBackslash && ch == unicodeEscapeSigil) {
                if (sb == null) {
                    sb = new StringBuffer(s.substring(position, nextPos));
                }

                else {
                    sb.append(s.substring(position, nextPos));
                }

                sb.append(unicodeEscapeSigil);
                sb.append('u');
                sb.append(hexDigit(ch >> 12 & 0xF));
                sb.append(hexDigit(ch >> 8 & 0xF));
                sb.append(hexDigit(ch >> 4 & 0xF));
                sb.append(hexDigit(ch >> 0 & 0xF));
                position = nextPos + 1;
            }

            ++nextPos;
        }

        String s2 = s;
        if (sb != null) {
            if (position != nextPos) {
                sb.append(s.substring(position, nextPos));
            }

            s2 = new String(sb);
        }

        return s2;
    }

    public static String unescapeUnicode(String s, char unicodeEscapeSigil) {
        StringBuffer sb = null;
        int n = s.length();
        int position = 0;
        int nextPos = 0;
        while (nextPos < n) {
            if (s.charAt(nextPos) == unicodeEscapeSigil && nextPos + 5 < n && s.charAt(nextPos + 1) == 'u') {
                if (sb == null) {
                    sb = new StringBuffer(s.substring(position, nextPos));
                }

                else {
                    sb.append(s.substring(position, nextPos));
                }

                char ch = '\u0000';
                boolean valid = true;
                for (int j = 2; j < 6 && valid; ++j) {
                    char alphaChar = s.charAt(nextPos + j);
                    switch (alphaChar) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            ch = (char) (ch << 4);
                            ch = (char) (ch + (alphaChar - '0'));
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            ch = (char) (ch << 4);
                            ch = (char) (ch + (10 + alphaChar - 'A'));
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            ch = (char) (ch << 4);
                            ch = (char) (ch + (10 + alphaChar - 'a'));
                            break;
                        default:
                            // not a hex digit: keep the escape text as it is
                            position = nextPos;
                            valid = false;
                    }

                }

                if (valid) {
                    sb.append(ch);
                    nextPos += 5;
                    position = nextPos + 1;
                }
            }

            ++nextPos;
        }

        String s2 = s;
        if (sb != null) {
            if (position != nextPos) {
                sb.append(s.substring(position, nextPos));
            }

            s2 = new String(sb);
        }

        return s2;
    }

    public static char hexDigit(int i2) {
        return hexDigits[i2 & 0xF];
    }

    public static String[] filterExisting(String[] input) {
        Vector outputV = new Vector();
        for (int i2 = 0; i2 < input.length; ++i2) {
            File nextFile = new File(input[i2]);
            if (!nextFile.exists())
                continue;
            outputV.addElement(input[i2]);
        }

        String[] output = new String[outputV.size()];
        outputV.copyInto(output);
        return output;
    }

    public static boolean execTokenized(String commandLine, boolean logfile, boolean waitFlag,
                                        String tagString, boolean allowShscript) {
        boolean success = false;
        String[] args = tokenizeAndFix(commandLine);
        if (isUnixFamily || isMacOSX) {
            success = execExternal(args, logfile, waitFlag, tagString, false);
        }

        return success;
    }

    public static boolean execCommand(String commandLine, boolean logfile, String tagString,
                                      boolean allowShscript) {
        String[] args = tokenizeAndFix(commandLine);
        return execDirect(args, logfile, tagString, false, allowShscript);
    }

    public static boolean execDirect(String[] input, boolean logfile, String tagString,
                                     boolean debug, boolean startLauncher) {
        boolean success = false;
        if (isUnixFamily && !isMacOSX) {
            success = execExternal(input, true, logfile, tagString, false);
        }

        else if (isWindowsFamily) {
            String executablePath = null;
            if (Beans.isDesignTime()) {
                executablePath = collapseDoubleSlashes(new StringBuffer()
                        .append(ZeroGFile.toCanonicalPath(getResourceDir()))
                        .append(File.separator).append("nativetools").append(File.separator).append("windows")
                        .toString());
            }

            else {
                executablePath = ZeroGFile.toCanonicalPath(getResourceDir());
            }

            if (startLauncher) {
                String[] newArgs = new String[input.length + 1];
                newArgs[0] = new StringBuffer().append(executablePath).append(File.separator)
                        .append("ZGWin32LaunchHelper.exe").toString();
                for (int i2 = 0; i2 < input.length; ++i2) {
                    newArgs[i2 + 1] = input[i2];
                }

                success = new ZeroGWin32Exec(newArgs, logfile, debug).execute();
            }

            else {
                success = new ZeroGWin32Exec(input, logfile, debug).execute();
            }

        }

        else if (isMacClassic) {
            success = execRuntime(input, logfile, tagString, debug);
        }

        else if (isMacOSX) {
            success = execExternal(input, true, logfile, tagString, debug);
        }
        else {
            success = false;
        }

        return success;
    }

    public static boolean execExternal(String[] input, boolean logfile, boolean waitFlag,
                                       String tagString, boolean retryFlag) {
        boolean captureOutput = true;
        if (!isUnixFamily && !isMacOSX) {
            return false;
        }

        StreamCaptureHelper eem = new StreamCaptureHelper(input, logfile);
        eem.setCaptureOutput(captureOutput);
        if (tagString == null) {
            eem.outPrefix = "CE: ";
            eem.errPrefix = "CE: ";
        }

        else {
            eem.outPrefix = tagString;
            eem.errPrefix = tagString;
        }

        if (waitFlag) {
            try {
                eem.execute();
            }

            catch (Exception e2) {
                System.err.println(
                        new StringBuffer().append("Error during external exec: ").append(e2.getMessage()).toString());
                return false;
            }

        }

        else {
            try {
                eem.outStream = new FileOutputStream("/dev/null");
                eem.errStream = System.err;
            }

            catch (IOException iOException) {
                // empty catch block
            }

            Thread jm = new Thread() {
                private final StreamCaptureHelper helper;

                {
                    helper = eem;
                }

                public void run() {
                    try {
                        this.helper.execute();
                    }

                    catch (Exception e2) {
                        e2.printStackTrace();
                        System.err.println(
                                new StringBuffer().append("Error during external exec: ").append(e2.getMessage())
                                        .toString());
                    }

                }

            };
            jm.start();
        }

        return true;
    }

    public static boolean execRuntime(String[] input, boolean logfile, String tagString, boolean debug) {
        if (isMacClassic && (!input[0].equals("java") || isMacJava113)) {
            input = filterExisting(input);
        }

        if (input.length <= 0) {
            if (debug) {
                System.err.println("No arguments to exec, skipping...");
            }

            return true;
        }

        String[] env = null;
        try {
            if (debug) {
                System.err.println("Arguments to exec");
                for (int i2 = 0; i2 < input.length; ++i2) {
                    System.err.println(new StringBuffer().append("Arg ").append(i2).append(": ")
                            .append("|").append(input[i2]).append("|").toString());
                }

            }

            if (debug) {
                System.err.println("EXEC 1----------------------------- BEGIN");
            }

            Runtime.getRuntime().exec(input, env);
        }

        catch (IOException ioe) {
            if (!debug) {
                System.err.println("Arguments to exec");
                for (int i3 = 0; i3 < input.length; ++i3) {
                    System.err.println(new StringBuffer().append("Arg ").append(i3).append(": ")
                            .append("|").append(input[i3]).append("|").toString());
                }

            }

            System.err.println("EXEC ------------------------------ ERROR");
            System.err.println(new StringBuffer().append("Error executing command:\n    ").append(ioe).toString());
            System.err.println("EXEC ------------------------------ END");
            return false;
        }

        System.err.println("not waiting for process to complete.");
        if (debug) {
            System.err.println("EXEC ------------------------------ END");
        }

        return true;
    }

    public static String[] tokenizeCommandLine(String commandLine) {
        Vector tokens = new Vector();
        ZeroGCommandLexer lexer = new ZeroGCommandLexer(new StringReader(commandLine));
        String token = null;
        try {
            while ((token = lexer.nextToken()) != null) {
                if (lexer.tokenType == -10) {
                    tokens.addElement(token);
                    continue;
                }

                if (lexer.tokenType == -11) {
                    tokens.addElement(token);
                    continue;
                }

                if (lexer.tokenType != -12)
                    continue;
                tokens.addElement(token);
            }

        }

        catch (Exception e2) {
            e2.printStackTrace();
        }

        String[] output = new String[tokens.size()];
        tokens.copyInto(output);
        return output;
    }

    public static String[] tokenizeAndFix(String wholeLine) {
        String[] args = tokenizeCommandLine(wholeLine);
        fixWindowsQuoting(args);
        return args;
    }

    public static void fixWindowsQuoting(String[] input) {
        if (input == null || input.length == 0)
            return;
        if (isMacClassic) {
            for (int i2 = 0; i2 < input.length; ++i2) {
                if (!isMacJava113)
                    continue;
                input[i2] = ZeroGMacPath.toMacPath(input[i2]);
            }

        }

        else if (isWindowsNT || isWindows2000) {
            if (input[0].toLowerCase().endsWith(".exe")) {
                for (int i3 = 0; i3 < input.length; ++i3) {
                    if (input[i3].charAt(0) == '\"' || input[i3].indexOf(" ") == -1)
                        continue;
                    input[i3] = new StringBuffer().append("\"").append(input[i3]).append("\"").toString();
                }

            }

            else if (input[0].toLowerCase().endsWith(".bat")) {
                boolean arg2ShortNameProblem = false;
                for (int i4 = input.length - 1; i4 > 0; --i4) {
                    if (input[i4].charAt(0) == '\"' || input[i4].indexOf(" ") == -1)
                        continue;
                    arg2ShortNameProblem = true;
                    input[i4] = new StringBuffer().append("\"").append(input[i4]).append("\"").toString();
                }

                if (input[0].charAt(0) != '\"' && input[0].indexOf(" ") != -1) {
                    if (arg2ShortNameProblem) {
                        input[0] = ZeroGFile.getShortPath(input[0]);
                    }

                    else {
                        input[0] = new StringBuffer().append("\"").append(input[0]).append("\"").toString();
                    }

                }

            }

        }

        else if (ZeroGUtil.isWindows95 || isWindows98) {
            if (input[0].toLowerCase().endsWith(".exe")) {
                String shortName = ZeroGFile.getShortPath(input[0]);
                if (shortName != null) {
                    input[0] = shortName;
                }

                for (int i5 = 0; i5 < input.length; ++i5) {
                    if (input[i5].charAt(0) == '\"' || input[i5].indexOf(" ") == -1)
                        continue;
                    input[i5] = new StringBuffer().append("\"").append(input[i5]).append("\"").toString();
                }

            }

            else if (input[0].toLowerCase().endsWith(".bat")) {
                for (int i6 = input.length - 1; i6 > 0; --i6) {
                    if (input[i6].charAt(0) == '\"' || input[i6].indexOf(" ") == -1)
                        continue;
                    input[i6] = new StringBuffer().append("\"").append(input[i6]).append("\"").toString();
                }

                input[0] = ZeroGFile.getShortPath(input[0]);
            }

        }

    }

    public static String getOsName(int osId, boolean makeOddCaps) {
        String osName = makeOddCaps ? "Unknown" : "unknown";
        switch (osId) {
            case 1: {
                osName = makeOddCaps ? "Win95" : "win95";
                break;
            }

            case 16: {
                osName = makeOddCaps ? "Win98" : "win98";
                break;
            }

            case 2: {
                osName = makeOddCaps ? "Winnt" : "winnt";
                break;
            }

            case 22: {
                osName = makeOddCaps ? "Winme" : "winme";
                break;
            }

            case 23: {
                osName = makeOddCaps ? "Winxp" : "winxp";
                break;
            }

            case 17: {
                osName = makeOddCaps ? "Win2K" : "win2k";
                break;
            }

            case 3: {
                osName = makeOddCaps ? "Macos" : "macos";
                break;
            }

            case 20: {
                osName = makeOddCaps ? "Macosx" : "macosx";
                break;
            }

            case 5: {
                osName = makeOddCaps ? "Os2" : "os2";
                break;
            }

            case 4: {
                osName = makeOddCaps ? "Solaris" : "solaris";
                break;
            }

            case 6: {
                osName = makeOddCaps ? "Win32" : "win32";
                break;
            }

            case 7: {
                osName = makeOddCaps ? "Unix" : "unix";
                break;
            }
        }

        return osName;
    }

    public static String getArchName(int archId, boolean makeOddCaps) {
        String archName = makeOddCaps ? "Unknown" : "unknown";
        switch (archId) {
            case 0: {
                archName = makeOddCaps ? "Unknown" : "unknown";
                break;
            }

            case 1: {
                archName = makeOddCaps ? "I386" : "i386";
                break;
            }

            case 2: {
                archName = makeOddCaps ? "Ppc" : "ppc";
                break;
            }

            case 3: {
                archName = makeOddCaps ? "Alpha" : "alpha";
                break;
            }

            case 4: {
                archName = makeOddCaps ? "Mips" : "mips";
                break;
            }

            case 6: {
                archName = makeOddCaps ? "Sparc" : "sparc";
                break;
            }

            case 5: {
                archName = makeOddCaps ? "68k" : "68k";
                break;
            }

            case 7: {
                archName = makeOddCaps ? "Parisc" : "Parisc";
                break;
            }

            case 8: {
                archName = makeOddCaps ? "Power" : "Power";
                break;
            }
        }

        return archName;
    }

    public static String formatSize(long size) {
        String formattedSize = null;
        if (size > 1048576L) {
            formattedSize = new StringBuffer().append(Long.toString(size / 1048576L)).append(".")
                    .append(Long.toString(size % 1048576L * 10L / 1048576L)).append("M").toString();
        }

        else if (size > 1024L) {
            formattedSize = new StringBuffer().append(Long.toString(size / 1024L)).append("k").toString();
        }

        else {
            formattedSize = new StringBuffer().append(Long.toString(size)).append("bytes").toString();
        }

        return formattedSize;
    }

    public static Locale parseLocale(String locStr) {
        int sepCount = 0;
        int underscorePos = -1;
        do {
            if ((underscorePos = locStr.indexOf('_', underscorePos + 1)) == -1)
                continue;
            ++sepCount;
        } while (underscorePos != -1);
        switch (sepCount) {
            case 0: {
                if (locStr.length() < 1) {
                    return Locale.getDefault();
                }

                return new Locale(locStr, "");
            }

            case 1: {
                String subLanguage = locStr.substring(0, locStr.indexOf('_'));
                String subCountry = locStr.substring(subLanguage.length() + 1);
                return new Locale(subLanguage, subCountry);
            }

            case 2: {
                String subLanguage = locStr.substring(0, locStr.indexOf('_'));
                String subCountry = locStr.substring(subLanguage.length() + 1, locStr.indexOf('_', subLanguage.length() + 1));
                String subVariant = locStr.substring(subLanguage.length() + subCountry.length() + 2);
                return new Locale(subLanguage, subCountry, subVariant);
            }
        }

        return Locale.getDefault();
    }

    public static boolean isDebugFlag() {
        return ZeroGUtil.debugFlag;
    }

    public static void setDebugFlag(boolean flag) {
        ZeroGUtil.debugFlag = flag;
    }

    public static void setUserBaseDir(String dir) {
        if (dir != null) {
            ZeroGFile testFile = new ZeroGFile(dir);
            if (testFile.isFile()) {
                dir = testFile.getParent();
                if (dir != null) {
                    testFile = new ZeroGFile(dir);
                }

            }

            if (testFile.exists()) {
                userBaseDir = dir;
            }

        }

    }

    public static String getUserBaseDir() {
        if (userBaseDir == null) {
            if (Beans.isDesignTime()) {
                userBaseDir = System.getProperty("user.dir");
            }

            else if (isMacClassic) {
                userBaseDir = "/";
            }

            else if (isWindowsFamily) {
                userBaseDir = "C:\\";
                if (!new File(userBaseDir).exists()) {
                    userBaseDir = "D:\\";
                }

                if (!new File(userBaseDir).exists()) {
                    userBaseDir = System.getProperty("user.home");
                }

            }

            else {
                userBaseDir = System.getProperty("user.home");
            }

        }

        return userBaseDir;
    }

    public static String resolvePath(String basePath, String relPath) {
        String resolvedBase = null;
        String resolvedPath = null;
        if (basePath == null) {
            resolvedBase = "";
        }

        else {
            resolvedBase = ZGPathManager.getInstance().resolvePath(basePath);
        }

        if (relPath != null) {
            resolvedPath = new StringBuffer().append(resolvedBase).append(File.separator).append(relPath)
                    .toString();
        }

        else {
            resolvedPath = resolvedBase;
        }

        resolvedPath = collapseDoubleSlashes(resolvedPath);
        return resolvedPath;
    }

    public static String joinFilePath(String prefix, String suffix) {
        String myPrefix = prefix != null ? prefix : "";
        String fullPath = suffix != null
                ? new StringBuffer().append(myPrefix).append(File.separator).append(suffix).toString()
                : myPrefix;
        fullPath = collapseDoubleSlashes(fullPath);
        return fullPath;
    }

    public static String joinUrlPath(String prefix, String suffix) {
        String myPrefix = prefix != null ? prefix : "";
        String fullPath = suffix != null
                ? new StringBuffer().append(myPrefix).append("/").append(suffix).toString()
                : myPrefix;
        fullPath = trimTrailingSeparators(trimLeadingSeparators(collapseDoubleSlashes(
                fullPath.replace('\\', '/')))).replace(':', '_');
        return fullPath;
    }

    public static String joinFileSystemPath(String p1, String p2) {
        return joinFilePath(p1, p2);
    }

    public static String toJavaIdentifier(String string) {
        StringBuffer stringBuffer;
        if (string == null) {
            return string;
        }
        string = string.replace(' ', '_').replace('.', '_');
        stringBuffer = new StringBuffer(string);
        for (int i2 = 0; i2 < stringBuffer.length(); ++i2) {
            if (Character.isJavaIdentifierPart(stringBuffer.charAt(i2)))
                continue;
            stringBuffer.setCharAt(i2, '0');
        }

        if (!string.startsWith("___")) {
            string = stringBuffer.insert(0, "___").toString();
        }

        return string;
    }

    public static File getResourceDir() {
        if (resourceDir == null) {
            String externalResourceDir = null;
            StringTokenizer stringTokenizer = new StringTokenizer(classPath, pathSeparator);
            while (stringTokenizer.hasMoreElements()) {
                externalResourceDir = trimTrailingSeparators((String) stringTokenizer.nextElement());
                if (!externalResourceDir.endsWith("esource"))
                    continue;
                break;
            }

            if (externalResourceDir.endsWith("esource")) {
                resourceDir = new ZeroGFile(externalResourceDir);
            }

            else {
                resourceDir = new ZeroGFile(System.getProperty("java.home"));
                if (resourceDir.getParent() != null) {
                    resourceDir = new ZeroGFile(resourceDir.getParent());
                }

                if (!(resourceDir.getName().endsWith("esource") && resourceDir.exists())) {
                    String[] platformDirs = new String[] { "Windows", "Solaris", "Linux", "Unix", "MacOS", "MacOSX",
                            "Other" };
                    for (int i2 = 0; i2 < platformDirs.length; ++i2) {
                        resourceDir = new ZeroGFile(new StringBuffer().append(platformDirs[i2])
                                .append(File.separator).append("resource").toString());
                        if (resourceDir.exists()) break;
                    }

                    if (!resourceDir.exists()) {
                        resourceDir = new ZeroGFile("resource");
                    }

                }

            }

            resourceDir = new ZeroGFile(ZeroGFile.toCanonicalPath(resourceDir));
            if (!resourceDir.exists() && Beans.isDesignTime()) {
                resourceDir = null;
            }

        }

        return resourceDir;
    }

    public static File findExternalFile(String resourceName, Installer installer, boolean useRegistry) {
        return findExternalFile(resourceName, installer, null, useRegistry);
    }

    public static File findExternalFile(String resourceName, Installer installer, String subdir,
                                        boolean useRegistry) {
        if (useRegistry && Variables.getInstance().getVariable("$IA_EXTERNAL_RESOURCE_SWITCH$") == null) {
            return null;
        }

        if (subdir != null) {
            resourceName = new StringBuffer().append(subdir).append(File.separator).append(resourceName).toString();
        }

        System.err.println(new StringBuffer().append("Looking for external file: ").append(resourceName).toString());
        File resourceFile = new File(resourceName);
        if (!resourceFile.exists()) {
            resourceFile = new File(Variables.getInstance().substitute("$INSTALLER_LAUNCH_DIR$"),
                    resourceName);
            if (!resourceFile.exists()) {
                resourceFile = new File(Variables.getInstance().substitute("$EXTRACTOR_DIR$"), resourceName);
                if (!resourceFile.exists()) {
                    resourceFile = new File(Variables.getInstance().substitute("$IA_EXTERNAL_RESOURCE_PATH$"),
                            resourceName);
                    if (!resourceFile.exists() && installer != null
                            && installer.getZipFile() != null) {
                        resourceFile = new File(new File(installer.getZipFile().name).getParent(),
                                resourceName);
                    }

                }

            }

        }

        if (resourceFile.exists()) {
            System.err.println(new StringBuffer().append("    external file found: ")
                    .append(resourceFile.getAbsolutePath()).toString());
            return resourceFile;
        }

        if (subdir == null) {
            System.err.println(new StringBuffer().append("    trying cache directory: ").append("InstallerCache")
                    .append(File.separator).append(resourceName).toString());
            return findExternalFile(resourceName, installer, "InstallerCache", useRegistry);
        }

        System.err.println(
                new StringBuffer().append("    external file not found: ").append(resourceFile.getAbsolutePath()).toString());
        return null;
    }

    public static void addAllUnique(Vector baseVector, Vector newVector) {
        if (newVector == null) {
            return;
        }

        int len = newVector.size();
        for (int i2 = 0; i2 < len; ++i2) {
            if (newVector.elementAt(i2) == null || baseVector.contains(newVector.elementAt(i2)))
                continue;
            baseVector.addElement(newVector.elementAt(i2));
        }

    }

    public static long getFileSize(String fileRelativePath) {
        long size = 0L;
        if (fileRelativePath != null) {
            String zipPath = null;
            ZeroGZipFile installerZip = null;
            File diskFile = null;
            if (Beans.isDesignTime()) {
                diskFile = new File(fileRelativePath);
                if (diskFile.exists()) {
                    zipPath = null;
                }

                else {
                    zipPath = findInJars(fileRelativePath);
                }

            }

            else {
                installerZip = getDataZip();
                if (zipHasEntry(installerZip, fileRelativePath)) {
                    size += installerZip.getEntry(fileRelativePath).size;
                }

                else {
                    zipPath = findInJars(fileRelativePath);
                }

            }

            if (zipPath != null) {
                try {
                    ZeroGZipFile jarZip = new ZeroGZipFile(zipPath);
                    size += jarZip.getEntry(fileRelativePath).size;
                    jarZip.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

            else if (diskFile != null) {
                size += diskFile.length();
            }

        }

        return size;
    }

    public static long getTotalSize(Vector fileNames) {
        long size = 0L;
        if (fileNames != null) {
            Enumeration fileNameEnum = fileNames.elements();
            while (fileNameEnum.hasMoreElements()) {
                String nextFile = (String) fileNameEnum.nextElement();
                size += getFileSize(nextFile);
            }

        }

        return size;
    }
}
