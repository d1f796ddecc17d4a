/*
 * Runnable that routes the first video track of a remote media stream into the activity's remote
 * renderer.
 */
package app.ui.callbacks;

import com.teldaren.livevideocall.randomchat.ui.VideoCallActivity;

import org.webrtc.MediaStream;

public class AttachVideoSinkTask implements Runnable {
    public final VideoCallActivity activity;
    public final MediaStream stream;

    public AttachVideoSinkTask(VideoCallActivity activity, MediaStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            // For a stream with no video tracks, get(0) throws; the catch below prints the error
            // and leaves the renderer without a sink.
            stream.videoTracks.get(0).addSink(activity.remoteRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
