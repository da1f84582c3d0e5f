/*
 * Holds app-wide strings: the server endpoints the download tasks post to, the app title, and the
 * ad unit IDs for FaceDetection's banner and interstitial.
 */
package day.inc.how.old.iam;

public class Constant {

public static String gift_link="http://ads-host.example/www/get_sayari_app_ad_gift.php";
public static String app_name="How Old I Am?";
public static String list_link="http://ads-host.example/www/get_sayari_app_ad_list.php";
public static String main_icon_link="http://ads-host.example/www/get_sayari_app_ad.php";
public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";


}
