// Stand-in for WebRTC's CapturerObserver.
package org.webrtc;

public interface CapturerObserver {}
