/*
 * Every call goes straight to the system settings object handed in by this package's WebView, so
 * values are always those of the system WebView; the SDK applies them to the X5 core when that
 * core is loaded, and no X5 core exists here.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's WebSettings: the settings of the system WebView that
 * the stand-in {@link WebView} is, with every call handed on to them.
 */
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings system) {
        s = system;
    }

    /** X5 name for {@link #setUserAgentString}. */
    public void setUserAgent(String ua) { s.setUserAgentString(ua); }
    @Override public void setNavDump(boolean a0) { s.setNavDump(a0); }
    @Override public boolean getNavDump() { return s.getNavDump(); }
    @Override public void setSupportZoom(boolean a0) { s.setSupportZoom(a0); }
    @Override public boolean supportZoom() { return s.supportZoom(); }
    @Override public void setMediaPlaybackRequiresUserGesture(boolean a0) { s.setMediaPlaybackRequiresUserGesture(a0); }
    @Override public boolean getMediaPlaybackRequiresUserGesture() { return s.getMediaPlaybackRequiresUserGesture(); }
    @Override public void setBuiltInZoomControls(boolean a0) { s.setBuiltInZoomControls(a0); }
    @Override public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    @Override public void setDisplayZoomControls(boolean a0) { s.setDisplayZoomControls(a0); }
    @Override public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    @Override public void setAllowFileAccess(boolean a0) { s.setAllowFileAccess(a0); }
    @Override public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    @Override public void setAllowContentAccess(boolean a0) { s.setAllowContentAccess(a0); }
    @Override public boolean getAllowContentAccess() { return s.getAllowContentAccess(); }
    @Override public void setLoadWithOverviewMode(boolean a0) { s.setLoadWithOverviewMode(a0); }
    @Override public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    @Override public void setEnableSmoothTransition(boolean a0) { s.setEnableSmoothTransition(a0); }
    @Override public boolean enableSmoothTransition() { return s.enableSmoothTransition(); }
    @Override public void setUseWebViewBackgroundForOverscrollBackground(boolean a0) { s.setUseWebViewBackgroundForOverscrollBackground(a0); }
    @Override public boolean getUseWebViewBackgroundForOverscrollBackground() { return s.getUseWebViewBackgroundForOverscrollBackground(); }
    @Override public void setSaveFormData(boolean a0) { s.setSaveFormData(a0); }
    @Override public boolean getSaveFormData() { return s.getSaveFormData(); }
    @Override public void setSavePassword(boolean a0) { s.setSavePassword(a0); }
    @Override public boolean getSavePassword() { return s.getSavePassword(); }
    @Override public void setTextZoom(int a0) { s.setTextZoom(a0); }
    @Override public int getTextZoom() { return s.getTextZoom(); }
    @Override public void setAcceptThirdPartyCookies(boolean a0) { s.setAcceptThirdPartyCookies(a0); }
    @Override public boolean getAcceptThirdPartyCookies() { return s.getAcceptThirdPartyCookies(); }
    @Override public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity a0) { s.setDefaultZoom(a0); }
    @Override public android.webkit.WebSettings.ZoomDensity getDefaultZoom() { return s.getDefaultZoom(); }
    @Override public void setLightTouchEnabled(boolean a0) { s.setLightTouchEnabled(a0); }
    @Override public boolean getLightTouchEnabled() { return s.getLightTouchEnabled(); }
    @Override public void setUserAgent(int a0) { s.setUserAgent(a0); }
    @Override public int getUserAgent() { return s.getUserAgent(); }
    @Override public void setUseWideViewPort(boolean a0) { s.setUseWideViewPort(a0); }
    @Override public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    @Override public void setSupportMultipleWindows(boolean a0) { s.setSupportMultipleWindows(a0); }
    @Override public boolean supportMultipleWindows() { return s.supportMultipleWindows(); }
    @Override public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm a0) { s.setLayoutAlgorithm(a0); }
    @Override public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() { return s.getLayoutAlgorithm(); }
    @Override public void setStandardFontFamily(String a0) { s.setStandardFontFamily(a0); }
    @Override public String getStandardFontFamily() { return s.getStandardFontFamily(); }
    @Override public void setFixedFontFamily(String a0) { s.setFixedFontFamily(a0); }
    @Override public String getFixedFontFamily() { return s.getFixedFontFamily(); }
    @Override public void setSansSerifFontFamily(String a0) { s.setSansSerifFontFamily(a0); }
    @Override public String getSansSerifFontFamily() { return s.getSansSerifFontFamily(); }
    @Override public void setSerifFontFamily(String a0) { s.setSerifFontFamily(a0); }
    @Override public String getSerifFontFamily() { return s.getSerifFontFamily(); }
    @Override public void setCursiveFontFamily(String a0) { s.setCursiveFontFamily(a0); }
    @Override public String getCursiveFontFamily() { return s.getCursiveFontFamily(); }
    @Override public void setFantasyFontFamily(String a0) { s.setFantasyFontFamily(a0); }
    @Override public String getFantasyFontFamily() { return s.getFantasyFontFamily(); }
    @Override public void setMinimumFontSize(int a0) { s.setMinimumFontSize(a0); }
    @Override public int getMinimumFontSize() { return s.getMinimumFontSize(); }
    @Override public void setMinimumLogicalFontSize(int a0) { s.setMinimumLogicalFontSize(a0); }
    @Override public int getMinimumLogicalFontSize() { return s.getMinimumLogicalFontSize(); }
    @Override public void setDefaultFontSize(int a0) { s.setDefaultFontSize(a0); }
    @Override public int getDefaultFontSize() { return s.getDefaultFontSize(); }
    @Override public void setDefaultFixedFontSize(int a0) { s.setDefaultFixedFontSize(a0); }
    @Override public int getDefaultFixedFontSize() { return s.getDefaultFixedFontSize(); }
    @Override public void setLoadsImagesAutomatically(boolean a0) { s.setLoadsImagesAutomatically(a0); }
    @Override public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    @Override public void setBlockNetworkImage(boolean a0) { s.setBlockNetworkImage(a0); }
    @Override public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    @Override public void setBlockNetworkLoads(boolean a0) { s.setBlockNetworkLoads(a0); }
    @Override public boolean getBlockNetworkLoads() { return s.getBlockNetworkLoads(); }
    @Override public void setJavaScriptEnabled(boolean a0) { s.setJavaScriptEnabled(a0); }
    @Override public void setAllowUniversalAccessFromFileURLs(boolean a0) { s.setAllowUniversalAccessFromFileURLs(a0); }
    @Override public void setAllowFileAccessFromFileURLs(boolean a0) { s.setAllowFileAccessFromFileURLs(a0); }
    @Override public void setPluginsEnabled(boolean a0) { s.setPluginsEnabled(a0); }
    @Override public void setPluginState(android.webkit.WebSettings.PluginState a0) { s.setPluginState(a0); }
    @Override public void setDatabasePath(String a0) { s.setDatabasePath(a0); }
    @Override public void setGeolocationDatabasePath(String a0) { s.setGeolocationDatabasePath(a0); }
    @Override public void setDatabaseEnabled(boolean a0) { s.setDatabaseEnabled(a0); }
    @Override public void setDomStorageEnabled(boolean a0) { s.setDomStorageEnabled(a0); }
    @Override public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    @Override public String getDatabasePath() { return s.getDatabasePath(); }
    @Override public boolean getDatabaseEnabled() { return s.getDatabaseEnabled(); }
    @Override public void setGeolocationEnabled(boolean a0) { s.setGeolocationEnabled(a0); }
    @Override public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    @Override public boolean getAllowUniversalAccessFromFileURLs() { return s.getAllowUniversalAccessFromFileURLs(); }
    @Override public boolean getAllowFileAccessFromFileURLs() { return s.getAllowFileAccessFromFileURLs(); }
    @Override public boolean getPluginsEnabled() { return s.getPluginsEnabled(); }
    @Override public android.webkit.WebSettings.PluginState getPluginState() { return s.getPluginState(); }
    @Override public void setJavaScriptCanOpenWindowsAutomatically(boolean a0) { s.setJavaScriptCanOpenWindowsAutomatically(a0); }
    @Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    @Override public void setDefaultTextEncodingName(String a0) { s.setDefaultTextEncodingName(a0); }
    @Override public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    @Override public void setUserAgentString(String a0) { s.setUserAgentString(a0); }
    @Override public String getUserAgentString() { return s.getUserAgentString(); }
    @Override public void setNeedInitialFocus(boolean a0) { s.setNeedInitialFocus(a0); }
    @Override public void setRenderPriority(android.webkit.WebSettings.RenderPriority a0) { s.setRenderPriority(a0); }
    @Override public void setCacheMode(int a0) { s.setCacheMode(a0); }
    @Override public int getCacheMode() { return s.getCacheMode(); }
    @Override public void setMixedContentMode(int a0) { s.setMixedContentMode(a0); }
    @Override public int getMixedContentMode() { return s.getMixedContentMode(); }
    @Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean a0) { s.setVideoOverlayForEmbeddedEncryptedVideoEnabled(a0); }
    @Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return s.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    @Override public void setOffscreenPreRaster(boolean a0) { s.setOffscreenPreRaster(a0); }
    @Override public boolean getOffscreenPreRaster() { return s.getOffscreenPreRaster(); }
    @Override public void setSafeBrowsingEnabled(boolean a0) { s.setSafeBrowsingEnabled(a0); }
    @Override public boolean getSafeBrowsingEnabled() { return s.getSafeBrowsingEnabled(); }
    @Override public void setDisabledActionModeMenuItems(int a0) { s.setDisabledActionModeMenuItems(a0); }
    @Override public int getDisabledActionModeMenuItems() { return s.getDisabledActionModeMenuItems(); }
}
