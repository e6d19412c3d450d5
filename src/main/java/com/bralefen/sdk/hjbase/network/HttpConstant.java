/*
 * Builds the URL of each SDK server endpoint from a scheme, host and module name, grouped into
 * nested classes by feature, each of the form scheme + host +
 * "api/?sdk_module=<module>&sdk_method=<method>". setServer walks those nested classes by
 * reflection and swaps the shared prefix for a new server, keeping the server field equal to the
 * prefix last applied. Code that reads a nested field after setServer gets the new URL; a string
 * copied into a variable before the call keeps the old host.
 */
package com.bralefen.sdk.hjbase.network;

public class HttpConstant {

    /**
     * Scheme prefixes; every nested endpoint below starts with HTTPS.
     */
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    public static final String DEV_MODE = "";


    /**
     * Host plus the api/ path; its trailing slash means the query part follows directly as
     * "api/?sdk_module=...". These top-level constants are final, so setServer never rewrites them
     * and they keep the original host after a server change.
     */
    public static final String HOST_PARTNER = DEV_MODE + "partner.livesdk.example/api/";
    /**
     * Image host without scheme or trailing slash; as a final top-level field it is left alone by
     * setServer.
     */
    public static final String HOST_IMAGE = DEV_MODE + "upload.image.livesdk.example";

    /**
     * Values for the sdk_module query parameter. An endpoint's module is not always its group's:
     * FEED.commentFeed uses message and RANK.disGiftSend uses payment.
     */
    public static final String MODULE_PASSPORT = "passport";
    public static final String MODULE_MESSAGE = "message";
    public static final String MODULE_LIVE = "live";
    public static final String MODULE_PAYMENT = "payment";
    public static final String MODULE_SETTING = "setting";
    public static final String MODULE_LOCATION = "location";
    public static final String MODULE_IMAGE = "uploadimage";
    public static final String MODULE_ACTIVITY = "activity";


    /**
     * Endpoint fields are public and not final, so setServer can reassign them at runtime.
     */
    public static class Other{
        /**
         * Location, image upload and cloud config calls sit under three different modules, so
         * these endpoints share only the prefix.
         */
        public static String location=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LOCATION + "&sdk_method=" + "map.getLocation";
        public static String uploadImage=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_IMAGE + "&sdk_method=" + "image.upload";
        public static String cloudControl=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_SETTING + "&sdk_method=" + "config.multi";
    }

   public static class ACTIVITY{
      /**
       * Single endpoint listing icons from the activity module; the upper-case class name does not
       * matter to setServer, which scans every declared nested class.
       */
      public static String LiveIconLabel=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_ACTIVITY + "&sdk_method="+"Icon.list";
    }

    public static class TASK{
        /**
         * Task execution is routed through the passport module rather than a module of its own.
         */
        public static String exeTask =HttpConstant.HTTPS+ HttpConstant.HOST_PARTNER+ "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "task.execute";
    }

   public static class FEED {
       /**
        * Feed, playback and broadcast control endpoints; livePlay through liveStop share the live
        * module and differ only in sdk_method, and commentFeed is the one entry here under
        * message.
        */
       public static String getFeeds = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "feed.getFeeds";
       public static String getFeed = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "feed.getFeedInfo";
       public static String getUserFeeds = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "feed.getUserFeeds";
       public static String praiseFeed = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "praise.add";
       public static String commentFeed = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_MESSAGE + "&sdk_method=" + "chat.send";
       public static String livePlay = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "live.play";
       public static String liveStart = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "live.start";
       public static String livePause = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "live.pause";
       public static String liveResume = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "live.resume";
       public static String liveStop = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "live.stop";
   }
    public static class WALLET {

        /**
         * Reassigned with the rest by setServer.
         */
        public static String partnerH5Charge=HTTPS + HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.partnerH5Charge";
        /**
         * These partner charge URLs use the unqualified HTTPS and HOST_PARTNER, which name the
         * same outer constants, so the strings match the qualified form and setServer rewrites
         * them alike.
         */
        public static String partnerH5ChargePack=HTTPS + HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.partnerH5ChargePack";
        /**
         * Every WALLET entry uses the payment module; gift, red packet and fly-screen methods sit
         * here beside the pocket and charge calls.
         */
        public static String getWallet = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "pocket.getMyPocket";
        public static String getChargePack = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "chargepack.list";
        public static String partnerChargePack = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "chargepack.getlist";
        public static String doChargePack = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.chargePack";
        public static String doCharge = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.charge";
        public static String getGiftList = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "Reward.getGiftList";
        public static String sendGift = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "Reward.rewardDo";
        /**
         * The four red packet calls, redpacket.send, sendtohost, receive and detail, differ only
         * in sdk_method.
         */
        public static String sendRedPacket=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"redpacket.send";
        public static String sendAuchorRedPacket= HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"redpacket.sendtohost";
        public static String grabRedPacket=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"redpacket.receive";
        public static String getRedPacket=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"redpacket.detail";
        public static String flyComment=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"Flyscreen.getFlyscreenList";
        public static String getUserPocket=HTTPS + HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "pocket.getPocket";
        public static String chargeSessionKey=HTTPS + HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.getSessionKey";
        public static String doPartnerCharge=HTTPS + HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PAYMENT + "&sdk_method=" + "charge.partnerCharge";
    }

    public static class RANK{
        /**
         * Ranking calls span three modules, live, payment and message, though they share the rank.
         * method prefix.
         */
        public static String getShareRank= HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_LIVE+"&sdk_method="+"rank.getShareRank";
        public static String disGiftSend=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_PAYMENT+"&sdk_method="+"rank.disGiftSend";
        public static String getAuthorRank=HttpConstant.HTTPS+HttpConstant.HOST_PARTNER+"?sdk_module="+HttpConstant.MODULE_MESSAGE+"&sdk_method="+"rank.getAuthorRank";
    }

    public static class Login {

        /**
         * Account, profile, follow, block and moderation endpoints; most use passport, while
         * addFavorite, reportFeed and forward use live, and silenceUser and kickUser use message.
         */
        public static String fastLogin = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.fastLogin";
        public static String active = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.active";
        public static String getUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.getUserInfo";
        public static String getCode = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.getCode";
        /**
         * modifyUser and settings build the identical profile.sync URL; setServer rewrites each
         * field on its own, so both stay equal after a change.
         */
        public static String modifyUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "profile.sync";
        public static String addFavorite = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "favorite.add";
        public static String reportFeed = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "feed.report";
        public static String followUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "follow.add";
        public static String getMe = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.me";
        public static String settings = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "profile.sync";
        public static String forward = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_LIVE + "&sdk_method=" + "repost.add";
        public static String silenceUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_MESSAGE + "&sdk_method=" + "manage.silence";
        public static String kickUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_MESSAGE + "&sdk_method=" + "manage.kick";
        public static String modifyVerifiedInfo = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "verified.modifyVerifiedInfo";
        public static String getVerifiedInfo = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "verified.getVerifiedInfo";
        public static String register = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.register";
        public static String login = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.login";
        public static String captcha = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.getCaptcha";
        public static String resetPassword = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.resetPassword";
        public static String setPassword = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.setPassword";
        public static String modPassword = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.modPassword";
        public static String bind = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.bind";
        public static String getBinds = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.getBinds";
        public static String unbind = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.unbind";
        public static String changeMobile = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.changeMobile";
        public static String checkNickname = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "user.checkNickname";
        public static String blackUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "blocked.add";
        public static String blackCancelUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "blocked.cancel";
        public static String blackList = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "blocked.getBlocked";
        public static String followMulti = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "follow.multiAdd";
        public static String reportUser = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "report.add";
        public static String optionNotice = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "follow.setOptionNotice";
        public static String followCancel = HttpConstant.HTTPS + HttpConstant.HOST_PARTNER + "?sdk_module=" + HttpConstant.MODULE_PASSPORT + "&sdk_method=" + "follow.cancel";
    }

    public static class PrivacyLive {
        /**
         * Check uses the live module and BUYTICKET the payment module.
         */
        public static String Check = HTTPS + HOST_PARTNER + "?sdk_module=" + MODULE_LIVE + "&sdk_method=" + "privacy.check";
        public static String BUYTICKET = HTTPS + HOST_PARTNER + "?sdk_module=" + MODULE_PAYMENT + "&sdk_method=" + "ticket.buy";
    }

    /**
     * The prefix each nested URL was built with and the one setServer looks for; it starts as
     * HTTPS + HOST_PARTNER and becomes the new prefix after each successful call, so a second call
     * finds the URLs already moved.
     */
    private static String server = HTTPS + HOST_PARTNER;

    /**
     * Points every endpoint above at the SDK server at serverUrl (scheme, host and port, such as
     * the app's server_url setting); call it at start, before any request.
     */
    public static synchronized void setServer(String serverUrl) {
        String next = serverUrl + (serverUrl.endsWith("/") ? "" : "/") + "api/";
        // getDeclaredClasses returns HttpConstant's member classes, so only the nested endpoint
        // holders are scanned, never the outer constants.
        for (Class<?> c : HttpConstant.class.getDeclaredClasses()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Final and non-String fields are skipped; the nested classes' endpoint fields are
                // static Strings without final, so each of them passes this check.
                if (f.getType() != String.class || java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                try {
                    // f.get(null) reads the static field and, by reflection rules, initialises the
                    // nested class first if it has not yet been initialised, so its original URL
                    // exists to be rewritten.
                    String url = (String) f.get(null);
                    if (url != null && url.startsWith(server)) {
                        f.set(null, next + url.substring(server.length()));
                    }
                } catch (IllegalAccessException e) {
                    // Access failures surface as an unchecked IllegalStateException; fields
                    // handled before the failure keep their new value while server stays on the
                    // old prefix.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Set only after the loop completes, and the method is synchronized on the class, so
        // concurrent setServer calls run one after another.
        server = next;
    }

}
