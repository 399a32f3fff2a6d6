// Stand-in for the AgentWeb library's PermissionInterceptor (unserved); written from callers.
package com.just.agentweb;

public interface PermissionInterceptor {
    /** Returns true when the app handles the page's permission request itself. */
    boolean intercept(String url, String[] permissions, String action);
}
