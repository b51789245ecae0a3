/*
 * Covers voice and audio paths. The home voice popup turns recognised speech into a device
 * command, and a mini program event records through AudioRecorder into a WAV file. The speaker
 * help page opens the store page of the matching app. Robolectric shadows fake the microphone,
 * speech recognizer and package manager. Each test ends by stopping the recorder and clearing the
 * fake source so later tests start quiet.
 */
package com.LanmeNex.AliYunSmart.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.SpeakerBindingDescriptionActivity;
import com.LanmeNex.AliYunSmart.audio.AudioRecorder;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceControlTest extends HomeTestBase {

    @After
    public void quietMicrophone() {
        AudioRecorder.getInstance().stopRecord(null);
        ShadowAudioRecord.clearSource();
    }

    /**
     * Depth-first in child order, returning the first ImageView under the popup as the microphone
     * button.
     */
    private static ImageView mic(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof ImageView) return (ImageView) c;
            if (c instanceof ViewGroup && mic((ViewGroup) c) != null) return mic((ViewGroup) c);
        }
        return null;
    }

    @Test
    public void voicePopupSwitchesTheNamedDeviceOff() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "speech";
        service.serviceInfo.name = "speech.Service";
        // Registering a ResolveInfo for the recognition service interface makes the package
        // manager list one speech service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        home();
        view(main.get(), "iv_voice").performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        mic((ViewGroup) popup.getContentView()).performClick();
        Bundle heard = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("turn off Desk Plug");
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        // The fake recognizer delivers one phrase; only the named plug drops to powerstate 0,
        // Bob's Lamp stays at 1, and the popup reports the change.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        settle(300);
        assertEquals(0, device("iot-plug-0001").getJSONObject("properties").getIntValue("powerstate"));
        assertEquals(1, device("iot-bulb-0002").getJSONObject("properties").getIntValue("powerstate"));
        assertTrue(texts(popup.getContentView()).contains("Turned off: Desk Plug"));
    }

    @Test
    public void miniProgramRecordsThroughAudioRecorderIntoAWavFile() throws Exception {
        // Each fake read waits 20 ms, marks the first byte and reports a full buffer, so recording
        // yields data at a steady pace.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                sleep(20);
                data[offset] = 7;
                return size;
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        menuKnown(false);
        home();
        card(page(0), "Desk Plug").findViewById(R.id.rl_device_goto_control).performClick();
        settle(1500);
        DCUniMPActivity host = follow(main.get(), DCUniMPActivity.class);
        final List<Object> replies = new ArrayList<>();
        DCUniMPJSCallback cb = new DCUniMPJSCallback() {
            @Override
            public void invoke(Object data) {
                replies.add(data);
            }
        };
        // Replies collect in order: index 0 answers start_recorder and index 1 answers
        // stop_recorder.
        DCUniMPSDK.getInstance().onUniMPEvent("start_recorder", "{}", cb);
        settle(300);
        // Starting replies with a .pcm path and adds a recorder line to the host page.
        assertTrue(replies.toString(), ((JSONObject) replies.get(0)).getString("result").endsWith(".pcm"));
        assertTrue(texts(host.getWindow().getDecorView()).contains("\nrecorder: "));
        DCUniMPSDK.getInstance().onUniMPEvent("stop_recorder", "{}", cb);
        settle(300);
        File wav = new File(((JSONObject) replies.get(1)).getString("result"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(4, in.read(head));
        }
        // A WAV file starts with the ASCII bytes RIFF and a 44-byte header, so a longer file holds
        // recorded samples.
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertTrue(wav.length() > 44);
    }

    @Test
    public void speakerHelpShowsAlexaOrGoogleAndOpensTheirStorePage() {
        // Row n serves type n: the text expected on the page and the package id whose store page
        // should open.
        String[][] cases = {{"Amazon Alexa", "com.amazon.dee.app"}, {"Google assistant", "com.google.android.apps.chromecast.app"}};
        for (int type = 0; type < 2; type++) {
            SpeakerBindingDescriptionActivity a = start(SpeakerBindingDescriptionActivity.class, new Intent().putExtra("type", type));
            assertTrue(texts(a.getWindow().getDecorView()).contains(cases[type][0]));
            // Exactly one content section is visible, chosen by the type extra.
            assertEquals(type == 0 ? View.VISIBLE : View.GONE, view(a, "sl_content_alexa").getVisibility());
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, view(a, "sl_content_google_assistant").getVisibility());
            view(a, "tv_goto_app").performClick();
            Intent store = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The tap starts a view intent for the store details page of that package id.
            assertEquals("https://play.google.com/store/apps/details?id=" + cases[type][1], store.getDataString());
        }
    }
}
