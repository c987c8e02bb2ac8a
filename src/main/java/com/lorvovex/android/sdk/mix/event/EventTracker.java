/*
 * Each named helper builds its fields with ApiClient.params and hands them to trackEvent, which
 * writes one info line through SdkLog.
 */
package com.lorvovex.android.sdk.mix.event;

import com.lorvovex.android.sdk.mix.network.ApiClient;
import com.lorvovex.android.sdk.mix.util.SdkLog;

import java.util.Map;

/**
 * The SDK's analytics events. There is no analytics endpoint, so each event is logged with its
 * fields.
 */
public final class EventTracker {

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, Map<String, Object> params) {
        // Without params only the name is logged, e.g. "event event_apollo_logout".
        SdkLog.info("event " + event + (params == null ? "" : " " + params));
    }

    public static void trackInitStart() {
        trackEvent("event_apollo_init_start");
    }

    public static void trackInitResult(String result, String message) {
        // params keeps insertion order, so this logs e.g. "event event_apollo_init_result
        // {result=ok, message=done}".
        trackEvent("event_apollo_init_result", ApiClient.params("result", result, "message", message));
    }

    public static void trackLoginStart() {
        trackEvent("event_apollo_login_start");
    }

    public static void trackLoginSuccess(String loginType) {
        trackEvent("event_apollo_login_success", ApiClient.params("type", loginType));
    }

    public static void trackLoginFail(String reason) {
        trackEvent("event_apollo_login_fail", ApiClient.params("reason", reason));
    }

    public static void trackUserInfo(String loginType, int adult, int realName) {
        // adult and realName are boxed into the map as Integers and printed as numbers.
        trackEvent("event_apollo_user_info", ApiClient.params("type", loginType, "adult", adult, "realname", realName));
    }

    public static void trackLogout() {
        trackEvent("event_apollo_logout");
    }
}
