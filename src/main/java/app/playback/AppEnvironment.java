/*
 * Fills process-wide static fields with locale, package, version, user-agent, screen, OS,
 * thread-count, MAC-address and player-mode values, so other code can read them once an instance
 * has been built. The static initializer sets defaults, and the constructor then overwrites them
 * in one fixed pass using the Spark context, logging each result. The constructor also makes sure
 * DeviceUuid.uuid holds a device UUID, either loaded from shared preferences or derived and saved.
 * Readers see the defaults until the constructor has run, and fields such as versionName keep them
 * if their lookup fails.
 */
package app.playback;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.beens.android.tv.R;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.DeviceUuid;

import app.device.DeviceIds;
import app.text.Strings;

public final class AppEnvironment {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenScale;
    public static String appName;
    public static String userAgent;
    public static String packageName;
    public static String osVersion;
    public static int sdkVersion;
    public static int versionCode;
    /**
     * The default of 1500000 becomes a per-processor multiplier when the command output read in
     * the constructor is not a positive number; see the calculation there.
     */
    public static int threadCount;
    public static String versionName;
    /**
     * Twelve upper-case hex characters with the separators removed, or empty when no 17-character
     * address was found.
     */
    public static String MAC_ADDRESS;
    /**
     * Starts as ABR and is changed only when the stored player-mode value is exactly 0 or 1.
     */
    public static PlayerMode playerMode;
    public static String languages;
    public static String country;
    public static final String TOKEN_KEY;
    public static final String SERVICE_KEY;
    public final Spark spark;

    static {
        Strings.decode("", "");
        // Only an initial value; the constructor replaces it with the package name reported by the
        // context.
        packageName = Strings.decode("", "");
        Strings.decode("", "");
        osVersion = "";
        sdkVersion = 0;
        // versionCode 1 and the empty versionName stay in effect if the package lookups in the
        // constructor throw.
        versionCode = 1;
        threadCount = 1500000;
        versionName = "";
        MAC_ADDRESS = "";
        playerMode = PlayerMode.ABR;
        languages = "";
        country = "";
        TOKEN_KEY = Strings.decode("", "");
        SERVICE_KEY = Strings.decode("", "");
        Strings.decode("", "");
    }

    public AppEnvironment(Spark spark) {
        this.spark = spark;
        String tag = Strings.decode("", "");
        String message = Strings.decode("", "");
        boolean debug = AppUtils.DEBUG;
        Log.i(tag, message);
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
        Locale locale;
        // LocaleList exists from API 24, and there the first user-preferred locale is used;
        // earlier versions use the single default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        languages = locale.getLanguage();
        country = locale.getCountry();
        Log.i(Strings.decode("", ""), Strings.decode("", "") + languages + Strings.decode("", "") + country);
        Log.i(Strings.decode("", ""), Strings.decode("", "") + Build.MODEL + Strings.decode("", "") + Build.BOARD);

        packageName = spark.getPackageName().toString();

        Log.i(Strings.decode("", ""), Strings.decode("", "") + packageName);

        // Double-checked locking: the unlocked null test skips the lock once a UUID exists, and
        // the second test inside the lock stops two threads from both deriving and saving an id.
        Object current = DeviceUuid.uuid;
        if (DeviceUuid.uuid == null) {
            synchronized (DeviceUuid.class) {
                if (DeviceUuid.uuid == null) {
                    SharedPreferences sharedPref = spark.getSharedPreferences(Strings.decode("", ""), 0);
                    String skey = sharedPref.getString(Strings.decode("", ""), null);
                    // A UUID saved by an earlier run takes priority, so the id stays the same
                    // across launches.
                    if (skey != null) {
                        DeviceUuid.uuid = UUID.fromString(skey);
                    } else {
                        String androidId = Settings.Secure.getString(spark.getContentResolver(), Strings.decode("", ""));
                        try {
                            // Unless the Android ID equals the decoded value it is compared with,
                            // a name-based UUID is built from its bytes, so the same ID always
                            // yields the same UUID.
                            if (!Strings.decode("", "").equals(androidId)) {
                                DeviceUuid.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Strings.decode("", "")));
                            } else {
                                // Fallback order is the telephony device ID if there is one,
                                // otherwise a random UUID, which stays stable only because it is
                                // saved below.
                                String deviceId = ((TelephonyManager) spark.getSystemService(Strings.decode("", ""))).getDeviceId();
                                DeviceUuid.uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes(Strings.decode("", ""))) : UUID.randomUUID();
                            }
                            // commit() writes synchronously, so the value is stored before the
                            // constructor moves on.
                            sharedPref.edit().putString(Strings.decode("", ""), DeviceUuid.uuid.toString()).commit();

                        } catch (UnsupportedEncodingException e) {
                            // The charset comes from a fixed name, so the checked exception is
                            // rethrown as an unchecked one.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + DeviceUuid.uuid.toString());

        try {
            // If the package is not found, versionName keeps its initial empty value and only the
            // stack trace is printed.
            PackageInfo packageInfo = spark.getPackageManager().getPackageInfo(packageName, 0);

            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + versionName);

        try {
            PackageInfo packageInfo = spark.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + versionCode);

        appName = spark.getString(R.string.app_name);
        String deviceInfo = DeviceIds.getDeviceId(spark);
        String format = Strings.decode("", "");
        String release = Build.VERSION.RELEASE;
        // The format string receives five arguments in this order: app name, version name, OS
        // release, device model and the DeviceIds value.
        userAgent = String.format(format, appName, versionName, release, Build.MODEL, deviceInfo);

        Log.i(Strings.decode("", ""), Strings.decode("", "") + userAgent);
        // Screen size and density come from the static display metrics held by Spark, not from
        // this instance's context.
        DisplayMetrics displaymetrics = Spark.displayMetrics;
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        screenScale = displaymetrics.density;

        Log.i(Strings.decode("", ""), Strings.decode("", "") + screenWidth);

        Log.i(Strings.decode("", ""), Strings.decode("", "") + screenHeight);

        Log.i(Strings.decode("", ""), Strings.decode("", "") + screenScale);
        // cc ends up holding the external command's output, or a decoded fallback on I/O error,
        // and is then parsed as a core multiplier.
        String cc = "";
        if (Locale.getDefault().getLanguage().indexOf(Strings.decode("", "")) != -1) {
            Strings.decode("", "");
        }

        osVersion = release;

        Log.i(Strings.decode("", ""), Strings.decode("", "") + osVersion);
        sdkVersion = Build.VERSION.SDK_INT;

        Log.i(Strings.decode("", ""), Strings.decode("", "") + sdkVersion);

        try {
            String[] command = {Strings.decode("", ""), Strings.decode("", "")};
            // Only the command's standard output is read; its exit status is not checked.
            InputStream stdout = new ProcessBuilder(command).start().getInputStream();
            // Output is gathered in 24-byte chunks, and each chunk is turned into a String with
            // the platform default charset and appended until read returns -1.
            byte[] buffer = new byte[24];
            String result = "";
            while (true) {
                int read = stdout.read(buffer);
                if (read == -1) {
                    break;
                }
                result = result + new String(buffer, 0, read);
            }
            stdout.close();
            cc = result;
        } catch (IOException e) {

            e.printStackTrace();
            cc = Strings.decode("", "");
        }
        int cores = 0;
        try {
            // trim() drops surrounding whitespace such as a trailing newline; any text that is not
            // an integer gives 0.
            cores = Integer.parseInt(cc.trim());
        } catch (NumberFormatException e) {
            cores = 0;
        }
        // Example: output "4" on an 8-processor device gives 8 * 4 = 32. When the output is not a
        // positive number, the current threadCount is multiplied instead, so the first
        // construction on 8 processors gives 1500000 * 8 = 12000000.
        if (cores > 0) {
            threadCount = Runtime.getRuntime().availableProcessors() * cores;
        } else {
            threadCount *= Runtime.getRuntime().availableProcessors();
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + threadCount);


        String macAddress = "";
        // The Wi-Fi connection info is tried first, and reading a file is the fallback when either
        // the info or its MAC address is null.
        WifiInfo connectionInfo = ((WifiManager) spark.getSystemService(Strings.decode("", ""))).getConnectionInfo();
        if (connectionInfo == null || connectionInfo.getMacAddress() == null) {

            try {
                String path = Strings.decode("", "");
                StringBuffer sb = new StringBuffer(1000);
                // The whole file is read in 1024-char chunks, and its content is accepted only
                // when it is exactly 17 characters long, the length of six two-character groups
                // with five separators.
                FileReader fileReader = new FileReader(path);
                BufferedReader br = new BufferedReader(fileReader);
                char[] buf = new char[1024];
                while (true) {
                    int len = br.read(buf);
                    if (len == -1) {
                        break;
                    }
                    sb.append(String.valueOf(buf, 0, len));
                }
                br.close();
                String content = sb.toString();
                if (content.length() == 17) {
                    macAddress = content.toUpperCase();
                } else {
                    macAddress = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i(Strings.decode("", ""), Strings.decode("", "") + macAddress);
        } else {
            macAddress = connectionInfo.getMacAddress();

            Log.i(Strings.decode("", ""), Strings.decode("", "") + macAddress);
        }

        Log.i(Strings.decode("", ""), Strings.decode("", "") + macAddress);
        // Example: "aa:bb:cc:dd:ee:ff" keeps characters 0-1, 3-4, 6-7, 9-10, 12-13 and 15-16,
        // giving "AABBCCDDEEFF"; any other length leaves MAC_ADDRESS unchanged.
        if (!macAddress.equals("") && macAddress.length() == 17) {
            MAC_ADDRESS = macAddress.substring(0, 2) + macAddress.substring(3, 5) + macAddress.substring(6, 8) + macAddress.substring(9, 11) + macAddress.substring(12, 14) + macAddress.substring(15, 17);
            MAC_ADDRESS = MAC_ADDRESS.toUpperCase();

            Log.i(Strings.decode("", ""), Strings.decode("", "") + MAC_ADDRESS);
        }


        String manufacturer = Build.MANUFACTURER;

        Log.i(Strings.decode("", ""), Strings.decode("", "") + manufacturer);
        // -1 marks a player-mode value that has not been stored yet; for the two matched
        // manufacturers an unset value is set to 1 once, while a value stored earlier is left
        // alone.
        int abrIntValue = AppUtils.getInt(-1, Strings.decode("", ""));
        if ((manufacturer.toLowerCase().equals(Strings.decode("", ""))
                || manufacturer.toLowerCase().equals(Strings.decode("", ""))) && abrIntValue == -1) {
            AppUtils.putInt(1, Strings.decode("", ""));
        }
        // This read comes after the possible write above: 1 selects ABR, 0 selects NORMAL, and any
        // other value keeps playerMode as it was.
        int abrIntValue2 = AppUtils.getInt(-1, Strings.decode("", ""));
        if (abrIntValue2 == 1) {
            playerMode = PlayerMode.ABR;

            Log.i(Strings.decode("", ""), Strings.decode("", ""));
        } else if (abrIntValue2 == 0) {
            playerMode = PlayerMode.NORMAL;

            Log.i(Strings.decode("", ""), Strings.decode("", ""));
        }
    }


}
