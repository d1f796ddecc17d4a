// Stand-in for WebRTC's MediaStream.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new CopyOnWriteArrayList<>();
    public final List<VideoTrack> videoTracks = new CopyOnWriteArrayList<>();
    private final String id;

    MediaStream(String id) { this.id = id; }

    public boolean addTrack(AudioTrack track) { return track != null && audioTracks.add(track); }

    public boolean addTrack(VideoTrack track) { return track != null && videoTracks.add(track); }

    public String getId() { return id; }
}
