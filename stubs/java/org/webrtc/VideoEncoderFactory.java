// Stand-in for WebRTC's VideoEncoderFactory.
package org.webrtc;

public interface VideoEncoderFactory {}
