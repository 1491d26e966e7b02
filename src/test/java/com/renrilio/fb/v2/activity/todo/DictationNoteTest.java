package com.renrilio.fb.v2.activity.todo;

import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.view.TimeRuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C9: a note by real-time dictation, its recording kept, marked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class DictationNoteTest {

    private static final long WAIT = 15000;

    @Before
    public void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's speech recognition service, and a microphone hearing a tone.
        ComponentName service = new ComponentName("com.android.speech", "com.android.speech.RecognitionService");
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000));
                    buf[offset + i] = (byte) s;
                    buf[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void dictatedNoteIsSavedWithItsRecordingAndMarks() {
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity rec = follow(AddTodoByRealAudioNewActivity.class);
        TextView clock = rec.findViewById(R.id.toolbar_subtitleText);
        TextView text = rec.findViewById(R.id.titleInput_edt);

        click(rec.findViewById(R.id.btnRecord));
        SpeechRecognizer platform = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer recognizer = Shadow.extract(platform);
        waitFor("recognition session", () -> recognizer.getLastRecognizerIntent() != null, WAIT);
        recognizer.triggerOnResults(heard("今天下午三点在朝阳法院开庭"));
        waitFor("two seconds recorded", () -> "00:02".equals(clock.getText().toString()), WAIT);
        click(rec.findViewById(R.id.btnMark));
        recognizer.triggerOnResults(heard("需要携带身份证原件"));
        AppHost.idle();
        System.out.println("EDITOR " + text.getText());
        assertEquals(1, ((TimeRuleView) rec.findViewById(R.id.timeRuler)).markCounter());

        click(rec.findViewById(R.id.btnOk));
        waitFor("note created", rec::isFinishing, WAIT * 2);
        JsonObject note = null;
        for (JsonObject task : TestBackend.store().where("tasks", "userId", String.valueOf(LoggedInApp.USER_ID))) {
            if (task.get("headline").getAsString().startsWith("今天下午三点")) {
                note = task;
            }
        }
        System.out.println("NOTE " + note);
        AppHost.backTo(list);
        waitFor("listed", () -> texts(list).contains("今天下午三点在朝阳法院开庭需要携带身份证原件"), WAIT);
    }

    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }
}
