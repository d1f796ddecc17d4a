// Stand-in for WebRTC's VideoTrack.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) { super(id); }

    /**
     * Sinks are kept but never given frames.
     */
    public void addSink(VideoSink sink) {
        if (sink != null) {
            sinks.add(sink);
        }
    }
}
