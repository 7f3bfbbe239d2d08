/*
 * Holds the names of ad and game events as two parallel sets of string constants. The outer fields
 * give readable Chinese labels, and the nested key class gives identifiers whose values spell
 * their own field names. Both sets cover the same lifecycle for each ad form (request, request
 * success or failure, click, show success or failure, and for some forms no data or close), plus
 * game exit and permission events. A label and its key are paired only by sharing a field name, so
 * a new event needs a field in both classes. Every field is static but not final, so a
 * reassignment is seen by every reader.
 */
package com.velsavex.configs;

/**
 * 记录名字
 * 1 在其中定义object 属性名为 广告工具类使用key值
 */

public class AdEventConfig {
    /**
     * Splash ad events; the labels read as request call, request success, request failure, click,
     * show success, show failure and no data, in that order.
     */
    public static String  splash_request = "开屏请求调用";
    public static String  splash_request_success = "开屏请求成功";
    public static String  splash_request_error  = "开屏请求失败";
    public static String  splash_click_success = "开屏点击";
    public static String  splash_show_success = "开屏展示成功";
    public static String  splash_show_error = "开屏展示失败";
    public static String  splash_no_data = "开屏暂无数据";

    /**
     * Banner events follow the splash pattern but have no no-data entry, and neither does the
     * matching key group.
     */
    public static String  banner_request = "Banner请求调用";
    public static String  banner_request_success = "Banner请求成功";
    public static String  banner_request_error  = "Banner请求失败";
    public static String  banner_click_success = "Banner点击";
    public static String  banner_show_success = "Banner展示成功";
    public static String  banner_show_error = "Banner展示失败";

    /**
     * This group has two request labels: intersititial_request_all names an interstitial request
     * call with no qualifier, while intersititial_request and the five entries after it name the
     * default interstitial.
     */
    public static String  intersititial_request_all = "插屏请求调用";
    public static String  intersititial_request = "默认插屏请求调用";
    public static String  intersititial_request_success = "默认插屏请求成功";
    public static String  intersititial_request_error  = "默认插屏请求失败";
    public static String  intersititial_click_success = "默认插屏点击";
    public static String  intersititial_show_success = "默认插屏展示成功";
    public static String  intersititial_show_error = "默认插屏展示失败";

    /**
     * Native interstitial events add a close entry, labelled as a click on close, and a no-data
     * entry to the common pattern.
     */
    public static String  native_intersititial_request = "原生插屏请求调用";
    public static String  native_intersititial_request_success = "原生插屏请求成功";
    public static String  native_intersititial_request_error  = "原生插屏请求失败";
    public static String  native_intersititial_click_success = "原生插屏点击";
    public static String  native_intersititial_show_success = "原生插屏展示成功";
    public static String  native_intersititial_show_error = "原生插屏展示失败";
    public static String  native_intersititial_close = "原生插屏点击关闭";
    public static String  native_intersititial_no_data = "原生插屏暂无数据";

    public static String  video_request = "激励视频请求调用";
    public static String  video_request_success = "激励视频请求成功";
    public static String  video_request_error = "激励视频请求失败";
    public static String  video_click_success = "激励视频点击";
    public static String  video_show_success = "激励视频展示成功";
    public static String  video_show_error = "激励视频展示失败";
    public static String  video_no_data = "激励视频暂无数据";
    /**
     * Its label reads as the video ad playing successfully and the reward being granted; no other
     * group has a reward entry.
     */
    public static String  video_reward = "视频广告播放成功发奖励";


    /**
     * Interstitial-video events repeat the splash pattern, including no data, with an
     * interstitial-video prefix on each label.
     */
    public static String  intersititial_video_request = "插屏视频请求调用";
    public static String  intersititial_video_request_success = "插屏视频请求成功";
    public static String  intersititial_video_request_error = "插屏视频请求失败";
    public static String  intersititial_video_click_success = "插屏视频点击";
    public static String  intersititial_video_show_success = "插屏视频展示成功";
    public static String  intersititial_video_show_error = "插屏视频展示失败";
    public static String  intersititial_video_no_data = "插屏视频暂无数据";

    /**
     * Native banner events mirror the native interstitial group, including its close and no-data
     * entries.
     */
    public static String native_banner_request = "原生Banner请求调用";
    public static String native_banner_request_success = "原生Banner请求成功";
    public static String native_banner_request_error  = "原生Banner请求失败";
    public static String native_banner_click_success = "原生Banner点击";
    public static String native_banner_show_success = "原生Banner展示成功";
    public static String native_banner_show_error = "原生Banner展示失败";
    public static String native_banner_close = "原生Banner点击关闭";
    public static String native_banner_no_data = "原生Banner暂无数据";

    //退出游戏
    public static String  game_exit_show = "弹出游戏退出";
    /**
     * game_exit_show is labelled as the exit dialog popping up, and game_exit_click as the exit
     * being confirmed.
     */
    public static String  game_exit_click = "确定游戏退出";
    //权限
    public static String  permissions_error= "缺少权限";
    /**
     * permissions_error reads as a missing permission, and permissions_success as re-authorization
     * succeeding.
     */
    public static String  permissions_success = "重新授权成功";

    /**
     * Holds the same seven kinds as the splash group, with 解锁 before the splash wording of each
     * label. The show entries come before the request results here, unlike the other groups.
     */
    public static String jiesuo_splash_request = "解锁开屏请求调用";
    public static String jiesuo_splash_show_success = "解锁开屏展示成功";
    public static String jiesuo_splash_show_error = "解锁开屏展示失败";
    public static String jiesuo_splash_click_success = "解锁开屏点击";
    public static String jiesuo_splash_request_success = "解锁开屏请求成功";
    public static String jiesuo_splash_request_error  = "解锁开屏请求失败";
    public static String jiesuo_splash_no_data  = "解锁开屏暂无数据";

    /**
     * Identifier counterparts of the labels above. Each field here has the same name as an outer
     * field, and its value is that name as a string, so for every field AdEventConfig.key.x equals
     * "x". The spelling intersititial is part of these values, so changing a field name without
     * its string, or the other way round, breaks the match.
     */
    public static class key{
        public static String  splash_request = "splash_request";
        public static String  splash_request_success = "splash_request_success";
        public static String  splash_request_error  = "splash_request_error";
        public static String  splash_click_success = "splash_click_success";
        public static String  splash_show_success = "splash_show_success";
        public static String  splash_show_error = "splash_show_error";
        public static String  splash_no_data = "splash_no_data";

        public static String  banner_request = "banner_request";
        public static String  banner_request_success = "banner_request_success";
        public static String  banner_request_error  = "banner_request_error";
        public static String  banner_click_success = "banner_click_success";
        public static String  banner_show_success = "banner_show_success";
        public static String  banner_show_error = "banner_show_error";

        /**
         * Two request keys, intersititial_request_all and intersititial_request, match the two
         * request labels in the outer class.
         */
        public static String  intersititial_request_all = "intersititial_request_all";
        public static String  intersititial_request = "intersititial_request";
        public static String  intersititial_request_success = "intersititial_request_success";
        public static String  intersititial_request_error  = "intersititial_request_error";
        public static String  intersititial_click_success = "intersititial_click_success";
        public static String  intersititial_show_success = "intersititial_show_success";
        public static String  intersititial_show_error = "intersititial_show_error";

        public static String  native_intersititial_request = "native_intersititial_request";
        public static String  native_intersititial_request_success = "native_intersititial_request_success";
        public static String  native_intersititial_request_error  = "native_intersititial_request_error";
        public static String  native_intersititial_click_success = "native_intersititial_click_success";
        public static String  native_intersititial_show_success = "native_intersititial_show_success";
        public static String  native_intersititial_show_error = "native_intersititial_show_error";
        public static String  native_intersititial_close = "native_intersititial_close";
        public static String  native_intersititial_no_data = "native_intersititial_no_data";

        public static String  video_request = "video_request";
        public static String  video_request_success = "video_request_success";
        public static String  video_request_error = "video_request_error";
        public static String  video_click_success = "video_click_success";
        public static String  video_show_success = "video_show_success";
        public static String  video_show_error = "video_show_error";
        public static String  video_no_data = "video_no_data";
        /**
         * video_reward is the only reward key; it pairs with the label for a finished video and a
         * granted reward.
         */
        public static String  video_reward = "video_reward";

        public static String  intersititial_video_request = "intersititial_video_request";
        public static String  intersititial_video_request_success = "intersititial_video_request_success";
        public static String  intersititial_video_request_error = "intersititial_video_request_error";
        public static String  intersititial_video_click_success = "intersititial_video_click_success";
        public static String  intersititial_video_show_success = "intersititial_video_show_success";
        public static String  intersititial_video_show_error = "intersititial_video_show_error";
        public static String  intersititial_video_no_data = "intersititial_video_no_data";

        public static String native_banner_request = "native_banner_request";
        public static String native_banner_request_success = "native_banner_request_success";
        public static String native_banner_request_error  = "native_banner_request_error";
        public static String native_banner_click_success = "native_banner_click_success";
        public static String native_banner_show_success = "native_banner_show_success";
        public static String native_banner_show_error = "native_banner_show_error";
        public static String native_banner_close = "native_banner_close";
        public static String native_banner_no_data = "native_banner_no_data";

        //退出游戏
        public static String  game_exit_show = "game_exit_show";
        public static String  game_exit_click = "game_exit_click";
        //权限
        public static String  permissions_error= "permissions_error";
        public static String  permissions_success = "permissions_success";
        /**
         * The jiesuo keys follow the permission keys with no blank line, but they are in the same
         * order as their labels in the outer class.
         */
        public static String jiesuo_splash_request = "jiesuo_splash_request";
        public static String jiesuo_splash_show_success = "jiesuo_splash_show_success";
        public static String jiesuo_splash_show_error = "jiesuo_splash_show_error";
        public static String jiesuo_splash_click_success = "jiesuo_splash_click_success";
        public static String jiesuo_splash_request_success = "jiesuo_splash_request_success";
        public static String jiesuo_splash_request_error  = "jiesuo_splash_request_error";
        public static String jiesuo_splash_no_data  = "jiesuo_splash_no_data";
    }
}
