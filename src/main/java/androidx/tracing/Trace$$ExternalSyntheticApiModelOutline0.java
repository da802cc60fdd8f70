/*
 * Static helpers that each forward one call or field write to an Android API: requesting fragment
 * permissions, setting an EditorInfo's accepted content MIME types, and building a
 * TouchDelegateInfo from a map.
 */
package androidx.tracing;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import com.hjq.permissions.PermissionFragment;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static void requestFragmentPermissions(PermissionFragment permissionFragment, String[] permissions, int requestCode) {
        permissionFragment.requestPermissions(permissions, requestCode);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // The array reference is stored as is, so later edits to the caller's array show through.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
