/*
 * Mutable static credentials and default source language that the translator reads when it builds
 * and signs requests.
 */
package com.fenvanor.chat.business.translate.client;

public class XfyunConfig {
    public static String appId = "YOUR_APP_ID";
    public static String apiSecret =  "YOUR_API_SECRET";
    public static String apiKey = "YOUR_API_KEY";
    public static String defaultFrom = "auto";
}
