/*
 * Holds the text and addresses for sending feedback and sharing the app, plus two Play Store links
 * that carry the same package ID.
 */
package com.fendelor.metrotrains.dubaimetroguide.Utils;

public class EmailConstants {
    /**
     * Every field is public static and not final, so any caller can change it.
     */
    public  static String feedback_email               = "feedback@metroguide.example";
    public  static String feedback_subject             = "[Feedback]-Dubai Metro Guide";
    /**
     * Built from literals joined with +, so the whole body is one compile-time string.
     */
    public static  String feedback_mail_body            = "Please note that do not change subject line in order to "+
                                                          "send your feedback to the right mail box. Your feedback will "+
                                                          "be taken carefully to improve the application experience, "+
                                                          "suggestions and valuable ideas. "+
                                                          "We really appreciate your time to share your feedback. "+
                                                          "If you are under 18 you must obtain your parent or guardian's permission before you provide your email address.";

    /**
     * Message and subject text used when sharing the app.
     */
    public static String feedback_send_msg             = "The best app for Dubai Metro Guide commute";
    public static String feedback_send_subject         = "Dubai Metro Guide";
    /**
     * The market: scheme is handled by the Play Store app. The https URL below opens the same
     * listing in a browser, which makes it the fallback when no store app exists.
     */
    public static String application_play_store_url    = "market://details?id=com.fendelor.metrotrains.dubaimetroguide";
    public static String application_live_play_store_url   = "https://play.google.com/store/apps/details?id=com.fendelor.metrotrains.dubaimetroguide";
}
