/*
 * Gathers the program's shared constants: version and name strings, fonts, date formats, web
 * addresses, an upgrade file path and a set of key strings. Classes use them by implementing the
 * interface, as the about dialog does, and then refer to the names without qualification. Every
 * field is implicitly public, static and final. The fonts, the formats and the path are built
 * once, when the interface is first initialized.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants
{
    /**
     * Shown after a translated label in the about dialog's first row.
     */
    public final static String VERSION = "2017.14.0";
                
    public final static String SOFTWARE = "DownloadChecker";
    
    public final static String PREFIX1 = "DC";
    public final static String PREFIX2 = "DU";
    public final static String PREFIX3 = "CP";
    public final static String PREFIX4 = "QP";
    public final static String PREFIX5 = "TP";
    public final static String PREFIX6 = "PW";
    public final static String PREFIX7 = "PC";
    
    /**
     * If the named family is not installed, AWT substitutes its default font, so the size and
     * style still apply but the glyphs may differ.
     */
    public final static Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);
    public final static Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);
    public final static Font FONT_ARIAL_PLAIN_14 = new Font("Arial Unicode MS", Font.PLAIN, 14);
    public final static Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);
    
    public final static Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11);
    public final static Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12);
    public final static Font FONT_ARIAL_BOLD_14 = new Font("Arial Unicode MS", Font.BOLD, 14);
    public final static Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16);
    public final static Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18);
    public final static Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20);
    public final static Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24);
    
    /**
     * Each format here is one shared object, so a setting changed on it, such as its time zone,
     * applies to every class that uses it. HH gives a 24-hour clock: half past two in the
     * afternoon formats as 14:30.
     */
    public final static DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
    public final static DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
    /**
     * Month then year with no separator: March 2017 gives 032017.
     */
    public final static DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
    public final static DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Day and month are swapped against the line above: 5 March 2017 gives 20170305 above and
     * 20170503 here, so a string must be parsed with the same format that produced it.
     */
    public final static DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
    /**
     * The slash forms differ only in order: 5 March 2017 is 03/05/2017 here and 05/03/2017 on the
     * next line.
     */
    public final static DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
    public final static DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
    public final static DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    public final static DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public final static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    public final static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public final static DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
    public final static DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
    public final static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
    public final static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
    
    public final static String DEFAULT_FILENAME = "*.txt";
    
    /**
     * Addresses ending in a query parameter get a language code appended, as the about dialog does
     * with URL_EUROPESOFTWARES and CL_Application.m_sLang.
     */
    public final static String URL_DOWNLOADS_EUROPESOFTWARES = "http://www.dc-vendor.example/downloads.aspx?l=";
    public final static String URL_EUROPESOFTWARES = "http://www.dc-vendor.example/default.aspx?l=";
    public final static String URL_INSTALLED = "http://www.dc-vendor1.example/IP/installations.aspx?";
    public final static String URL_EXPIRES = "http://www.dc-vendor1.example/IP/expires.aspx?";
    public final static String URL_SOFTWARE = "http://www.dc-vendor.example/shareware-windows-mac" +
        "intosh-linux-solaris-downloadchecker/downloadchecker.aspx?l=";
    public final static String URL_UPGRADE = "http://www.dc-vendor.example/UPGRADE/downloadchecker.txt";
    /**
     * This value calls a method, so it is not a compile-time constant and is computed once at
     * interface initialization; a later change in what CL_Path.getDefault returns does not reach
     * it.
     */
    public final static String PATH_UPGRADE = CL_Path.getDefault() + "Upgrade/downloadchecker.txt";
    
    public final static String KEY = "DCKEY";
    public final static String YEARKEY = "DCYEARKEY";
    public final static String OKKEY = "DCOKKEY";
    public final static String NAMEKEY = "DCNAMEKEY";
    public final static String LICENCEKEY = "DCLICENCEKEY";
    public final static String HTTPKEY = "DCHTTPKEY";
    public final static String DECLAREDKEY = "DCDECLAREDKEY";
    public final static String PIRATEKEY = "DCPIRATEKEY";
}
