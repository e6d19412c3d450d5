/*
 * Drives a host's broadcast from start to end against the stub server, and checks what the host's
 * screen and the server's records show. Each test starts fresh servers with the broadcast devices
 * installed and goes live as a new partner uid through the prepare screen. The feed map from
 * LiveSupport.living is polled again after later actions and shows their status changes, so the
 * tests wait on it rather than fetching it anew. A viewer joined through WatchSupport.Viewer sends
 * chat and a gift into the room, and tearDown closes it. Other tests call the live, privacy and
 * payment endpoints directly and check the codes in their replies, or read the video encoder's
 * format.
 */
package com.bralefen.sdk.live.ui;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.live.LiveSupport;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.recorder.AvcEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** Go live, show the room's chat and gifts to the host, pause and resume, stop. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

    private StubServer server;
    /**
     * Set only by the first test, so it stays null in the others.
     */
    private WatchSupport.Viewer viewer;

    @Before
    public void setUp() {
        server = LiveSupport.servers();
    }

    @After
    public void tearDown() {
        // Closing the viewer here means it is closed even when an assertion fails partway.
        if (viewer != null) viewer.close();
    }

    /**
     * Matches a row when its toString contains the text anywhere, so a chat row counts whatever
     * name or prefix it shows; an empty adapter gives false.
     */
    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void goesLiveShowsTheRoomToTheHostPausesResumesAndStops() throws Exception {
        // Returns only after the server lists a live that is not ended for the signed-in host.
        ActivityController<LiveActivity> controller = LiveSupport.goLive(server, "84");
        LiveActivity live = controller.get();
        Map<String, Object> feed = LiveSupport.living(server);
        // The feed's relateid is the room id that the chat, payment and feed-list calls take.
        String room = Store.text(feed.get("relateid"));
        // While the live is on, the public feed list must hold the room, matched as a JSON
        // fragment with the id in quotes.
        assertTrue(call("live", "feed.getFeeds", "name=live&num=50").contains("\"relateid\":\"" + room + "\""));

        // The host must be listed as a room member before the viewer joins and sends anything.
        WatchSupport.waitUntilMember(room, UserUtils.getUserId());
        viewer = new WatchSupport.Viewer(server, "20003", room);
        // The viewer gets coins in the store before the gift, so the payment call can charge them.
        server.store.first("sdk_users", "uid", "20003").put("balance", 100);
        call("message", "chat.send", "liveid=" + room + "&token=" + viewer.token + "&content=hello");
        call("payment", "Reward.rewardDo", "sender=20003&receiver=" + UserUtils.getUserId() + "&feedid=" + room
                + "&giftid=331&token=" + viewer.token);
        ListView chat = (ListView) view(live, "gradual_list");
        // The chat line and the gift line land in the same list, and messages arrive
        // asynchronously, so the test polls for both.
        TestSupport.waitUntil(() -> listShows(chat, "hello") && listShows(chat, "棒棒糖"));
        // One gift of this id raises the host's income counter to 1.
        TestSupport.waitUntil(() -> "1".equals(((TextView) view(live, "incom_num")).getText().toString()));
        // The people count reads two after the single viewer has joined the host's room.
        assertEquals("2人", ((TextView) live.findViewById(R.id.txt_people_num)).getText().toString());
        TestSupport.waitUntil(() -> !live.findViewById(R.id.btn_flash_top).isShown()); // no flash on the front camera
        // Switching from the front to the back camera must bring the flash button back.
        live.findViewById(R.id.btn_switch_top).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_flash_top).getVisibility());

        // Pausing the activity must pause the live on the server, seen in the same feed map;
        // resuming must set it living again.
        controller.pause();
        TestSupport.waitUntil(() -> "paused".equals(feed.get("status")));
        controller.resume();
        TestSupport.waitUntil(() -> "living".equals(feed.get("status")));

        // Back asks for confirmation in a dialog, and tapping its OK button must start the finish
        // screen.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        assertEquals(LiveFinishAuchorActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        // Destroys the live screen and waits until no live of the host is on.
        LiveSupport.close(controller, server);
        TestSupport.waitUntil(() -> "ended".equals(feed.get("status")));
        // An ended live must have a duration above zero stored.
        assertTrue(((Number) feed.get("duration")).intValue() > 0);
        // An ended live drops out of the public feed list.
        assertFalse(call("live", "feed.getFeeds", "name=live&num=50").contains("\"relateid\":\"" + room + "\""));
        // The viewer in the room must receive a message whose JSON carries type 3 after the live
        // ends.
        TestSupport.waitUntil(() -> viewer.got("\"type\":3"));
    }

    @Test
    public void theMicrophoneStopsRecordingWhenTheStreamFailsAndTheLiveEnds() throws Exception {
        ActivityController<LiveActivity> controller = LiveSupport.goLive(server, "89");
        Map<String, Object> feed = LiveSupport.living(server);
        // A one-slot array lets the lambda hand the recorder's AudioRecord back to the test.
        AudioRecord[] mic = new AudioRecord[1];
        // Replaces the silent source from LiveDevices for records made from now on, keeping each
        // AudioRecord it is given.
        ShadowAudioRecord.setSourceProvider(record -> {
            mic[0] = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    try {
                        // Sleeping 10 ms a read keeps the recorder's reading loop from spinning;
                        // the buffer is left as it is and reported as full.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return size;
                }
            };
        });
        // Waits until the recorder has opened the microphone, so the failure below hits a running
        // recording.
        TestSupport.waitUntil(() -> mic[0] != null);
        // the publishing library reports that the stream's connection failed (event 6)
        LiveCloudRecorder.staticCreate().recorderState(0, 6, -1);
        TestSupport.waitUntil(() -> "ended".equals(feed.get("status")));
        // A stream failure must both end the live on the server and stop the microphone.
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, mic[0].getRecordingState());
        LiveSupport.close(controller, server);
    }

    @Test
    public void theVideoEncoderKeepsToTheStreamsBitrate() throws Exception {
        // Sets up the encoder at 640 by 360, 15 frames a second and a bitrate of 500 * 1024 =
        // 512000 bits per second.
        AvcEncoder.initEncoder(640, 360, 15, 500 * 1024, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // Reads the codec through the encoder's private static field; the input format is taken
        // before close.
        MediaFormat format = ReflectionHelpers.<MediaCodec>getStaticField(AvcEncoder.class, "_mediacodec").getInputFormat();
        AvcEncoder.close();
        assertEquals(500 * 1024, format.getInteger(MediaFormat.KEY_BIT_RATE));
        // The encoder must use variable bitrate mode.
        assertEquals(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR, format.getInteger(MediaFormat.KEY_BITRATE_MODE));
    }

    @Test
    public void onlyTheHostPausesOrStopsALiveAndAnEndedLiveStaysEnded() throws Exception {
        ActivityController<LiveActivity> controller = LiveSupport.goLive(server, "85");
        String room = Store.text(LiveSupport.living(server).get("relateid"));
        // User 20003 gets a token of its own, so the pause below comes from someone who is not the
        // host and must be refused with the code checked.
        server.store.first("sdk_users", "uid", "20003").put("token", "other-token");
        assertTrue(call("live", "live.pause", "liveid=" + room + "&token=other-token").contains("\"errno\":1613"));
        String token = UserUtils.getUserToken();
        // The host's own token stops the live, here with a duration of 7.
        assertTrue(call("live", "live.stop", "liveid=" + room + "&duration=7&token=" + token).contains("\"errno\":0"));
        // A resume after the stop is refused with the code checked, so an ended live stays ended.
        assertTrue(call("live", "live.resume", "liveid=" + room + "&token=" + token).contains("\"errno\":1202"));
        // The live is already ended, so close only destroys the screen and its wait ends on the
        // first check.
        LiveSupport.close(controller, server);
    }

    @Test
    public void aPasswordLiveLetsInOnlyViewersWithThePassword() throws Exception {
        // Only the prepare screen is opened, so that a user token exists; the live is then started
        // by calling the server directly.
        LiveSupport.prepare("86", null, null);
        String token = UserUtils.getUserToken();
        // The privacy settings go as a URL-encoded JSON value of type 1 with a password.
        String started = call("live", "live.start", "sn=relay%3A%2F%2Fs86&content=vip&privacy=Y&token=" + token
                + "&privacy_extends=" + java.net.URLEncoder.encode("{\"type\":1,\"password\":\"2468\"}", "UTF-8"));
        // Takes the new live id out of the JSON reply; if the pattern does not match, the whole
        // reply is left as it is.
        String room = started.replaceAll(".*\"liveid\":\"(\\d+)\".*", "$1");
        // A wrong password is refused with the code checked, and the right one gives errno 0.
        assertTrue(call("live", "privacy.check", "relateid=" + room + "&password=1111").contains("\"errno\":1701"));
        assertTrue(call("live", "privacy.check", "relateid=" + room + "&password=2468").contains("\"errno\":0"));
        // Starting with an empty sn is refused with the code checked.
        assertTrue(call("live", "live.start", "sn=&token=" + token).contains("\"errno\":1301"));
    }
}
