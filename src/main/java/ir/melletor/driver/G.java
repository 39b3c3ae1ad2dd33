package ir.melletor.driver;

import android.os.Environment;

/**
 * The app's settings. The server's address comes from the system property melletor.server,
 * which points at the stand-in server on this machine by default.
 */
public class G {
    public static final String server = System.getProperty("melletor.server", "http://127.0.0.1:8088/");
    public static final String baseUrl = server + "api/";
    public static final String fileBaseUrl = server + "files/";
    public static final String imageBaseUrl = server + "images/";
    public static final String paymentUrl = server + "payment/nobat";
    public static final String invoicePaymentUrl = server + "payment/invoice";
    public static final String ladingPaymentUrl = server + "payment/lading";
    public static final String loadPaymentUrl = server + "payment/load";
    public static final String appKey = "melletor-driver-app-key";
    public static final String loginValue = "logged_in";
    public static final String prefsPassword = "melletor_driver";
    public static final String downloadPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getPath() + "/Melletor";
}
