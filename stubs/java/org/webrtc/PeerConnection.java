// Stand-in for WebRTC's PeerConnection.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum KeyType { RSA, ECDSA }
    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }

    public static class IceServer {
        final String uri;
        final String username;
        final String password;
        final TlsCertPolicy tlsCertPolicy;

        private IceServer(Builder b) {
            uri = b.uri;
            username = b.username;
            password = b.password;
            tlsCertPolicy = b.tlsCertPolicy;
        }

        public static Builder builder(String uri) { return new Builder(uri); }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";
            private TlsCertPolicy tlsCertPolicy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

            private Builder(String uri) { this.uri = uri; }

            public Builder setUsername(String username) { this.username = username; return this; }
            public Builder setPassword(String password) { this.password = password; return this; }
            public Builder setTlsCertPolicy(TlsCertPolicy policy) { tlsCertPolicy = policy; return this; }
            public IceServer createIceServer() { return new IceServer(this); }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);
        void onAddStream(MediaStream stream);
        void onIceConnectionChange(IceConnectionState newState);
    }

    /**
     * Every local candidate is this one loopback host line; real WebRTC gathers candidates from
     * network interfaces and ICE servers.
     */
    private static final String HOST_CANDIDATE = "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";

    private final Executor signaling;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription local;
    private SessionDescription remote;
    private boolean remoteCandidate;
    private boolean streamAdded;
    private boolean connected;
    private volatile boolean closed;

    PeerConnection(Executor signaling, Observer observer) {
        this.signaling = signaling;
        this.observer = observer;
    }

    public synchronized boolean addStream(MediaStream stream) {
        return !closed && stream != null && !localStreams.contains(stream) && localStreams.add(stream);
    }

    /**
     * Constraints are ignored; the offer lists only one m-line per local track, as built by
     * localSdp.
     */
    public synchronized void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, localSdp());
        post(() -> sdpObserver.onCreateSuccess(offer));
    }

    public synchronized void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            post(() -> sdpObserver.onCreateFailure("createAnswer needs a remote offer"));
            return;
        }
        SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, localSdp());
        post(() -> sdpObserver.onCreateSuccess(answer));
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!accept(sdpObserver, sdp, remote)) {
            return;
        }
        local = sdp;
        post(sdpObserver::onSetSuccess);
        List<String[]> sections = sections(sdp.description);
        // One fixed candidate per m-line, e.g. two sections give mids "0" and "1" with indexes 0
        // and 1; nothing is really gathered.
        for (int i = 0; i < sections.size(); i++) {
            IceCandidate candidate = new IceCandidate(sections.get(i)[1], i, HOST_CANDIDATE);
            post(() -> observer.onIceCandidate(candidate));
        }
        progress();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!accept(sdpObserver, sdp, local)) {
            return;
        }
        remote = sdp;
        post(sdpObserver::onSetSuccess);
        progress();
    }

    /**
     * Only records that some candidate arrived; its content is neither checked nor used.
     */
    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null || remote == null) {
            return false;
        }
        remoteCandidate = true;
        progress();
        return true;
    }

    /**
     * Only sets a flag that drops queued and later callbacks.
     */
    public synchronized void close() { closed = true; }

    private boolean accept(SdpObserver sdpObserver, SessionDescription sdp, SessionDescription other) {
        String error = problem(sdp, other);
        if (error != null) {
            post(() -> sdpObserver.onSetFailure(error));
        }
        return !closed && error == null;
    }

    private static String problem(SessionDescription sdp, SessionDescription other) {
        if (sdp == null || sdp.type == null || sdp.description == null) {
            return "description is null";
        }
        boolean answer = sdp.type != SessionDescription.Type.OFFER;
        boolean offered = other != null && other.type == SessionDescription.Type.OFFER;
        return answer && !offered ? "answer without an offer" : null;
    }

    private void progress() {
        if (local == null || remote == null) {
            return;
        }
        if (!streamAdded) {
            streamAdded = true;
            MediaStream stream = remoteStream();
            if (stream != null) {
                post(() -> observer.onAddStream(stream));
            }
        }
        // CONNECTED fires once both descriptions are set and one remote candidate has come, with
        // no connectivity check; no other state is ever reported.
        if (remoteCandidate && !connected) {
            connected = true;
            post(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
        }
    }

    private void post(Runnable callback) {
        signaling.execute(
                () -> {
                    if (!closed) {
                        callback.run();
                    }
                });
    }

    private String localSdp() {
        StringBuilder b = new StringBuilder("v=0\r\no=- ");
        b.append(System.identityHashCode(this)).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                mLine(b, "audio 9 UDP/TLS/RTP/SAVPF 111", mid++, stream.getId(), track.id());
            }
            for (VideoTrack track : stream.videoTracks) {
                mLine(b, "video 9 UDP/TLS/RTP/SAVPF 96", mid++, stream.getId(), track.id());
            }
        }
        return b.toString();
    }

    private static void mLine(StringBuilder b, String media, int mid, String streamId, String id) {
        b.append("m=").append(media).append("\r\na=mid:").append(mid);
        b.append("\r\na=msid:").append(streamId).append(' ').append(id).append("\r\n");
    }

    /** One {kind, mid, streamId, trackId} per m-line. */
    private static List<String[]> sections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            String[] last = sections.isEmpty() ? null : sections.get(sections.size() - 1);
            if (line.startsWith("m=")) {
                sections.add(new String[] {line.substring(2).split(" ")[0], String.valueOf(sections.size()), null, null});
            } else if (last != null && line.startsWith("a=mid:")) {
                last[1] = line.substring(6).trim();
            } else if (last != null && line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).trim().split(" ");
                last[2] = ids[0];
                last[3] = ids.length > 1 ? ids[1] : null;
            }
        }
        return sections;
    }

    /**
     * All remote m-lines go into one stream named after the first msid, so two different stream
     * ids still give one stream.
     */
    private MediaStream remoteStream() {
        MediaStream stream = null;
        for (String[] s : sections(remote.description)) {
            if (stream == null) {
                stream = new MediaStream(s[2] != null ? s[2] : "remote");
            }
            String trackId = s[3] != null ? s[3] : s[0] + s[1];
            if (s[0].equals("audio")) {
                stream.addTrack(new AudioTrack(trackId));
            } else if (s[0].equals("video")) {
                stream.addTrack(new VideoTrack(trackId));
            }
        }
        return stream;
    }
}
