// Stand-in for WebRTC's SurfaceViewRenderer.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean mirror;

    public SurfaceViewRenderer(Context context) { super(context); }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Does nothing, like the other setters except setMirror; no frame is ever drawn.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {}

    public void setScalingType(RendererCommon.ScalingType scalingType) {}

    public void setEnableHardwareScaler(boolean enabled) {}

    public void setMirror(boolean mirror) { this.mirror = mirror; }

    public boolean isMirrored() { return mirror; }

    public void release() {}
}
