/*
 * An empty View placed over the scan screen; it only forwards layout attributes.
 */
package tw.linkchain.scan.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 掃描畫面上層的繪圖圖層 (activity_scan)
 */
public class GraphicOverlay extends View {
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
