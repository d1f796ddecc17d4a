package z0;

import app.signaling.CallStatus;

/** The room's own event: this user joined a room where the other user waits. */
public class RoomMessageListener extends JoinListener {

    public RoomMessageListener(CallStatus client) {
        super(client);
    }
}
