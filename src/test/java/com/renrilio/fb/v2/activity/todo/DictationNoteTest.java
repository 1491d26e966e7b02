/*
 * Tests real-time dictation notes. A recording screen opens a speech recognition session and the
 * microphone; the tests feed recognised phrases and marks, then check the saved task, the uploaded
 * WAV and the list entry. speechServiceAndMicrophone supplies the device's side: permissions, a
 * registered recognition service and a synthetic tone source. It is shared, along with heard, by
 * AudioFileNoteTest. The helpers read TestBackend's store to find a saved note and the bytes of
 * its upload.
 */
package com.renrilio.fb.v2.activity.todo;

import android.Manifest;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.edit.AudioMark;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C9: a note by real-time dictation, its recording kept, marked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class DictationNoteTest {

    private static final long WAIT = 15000;
    /**
     * Component registered as the recognition service; the third test removes it to make the
     * screen's setup fail.
     */
    private static final ComponentName SPEECH_SERVICE = new ComponentName("com.android.speech", "com.android.speech.RecognitionService");

    @Before
    public void device() {
        speechServiceAndMicrophone();
    }

    /**
     * The device's part: the permissions granted, a speech recognition service (whose answers the
     * tests give through ShadowSpeechRecognizer), and a microphone hearing a tone.
     */
    static void speechServiceAndMicrophone() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(SPEECH_SERVICE);
        // Adding the service alone does not make it discoverable; the filter for the recognition
        // service interface lets a query for that interface find it.
        shadowOf(app().getPackageManager()).addIntentFilterForService(SPEECH_SERVICE, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Replaces what every AudioRecord reads with a generated tone, so the recording and its
        // volume levels are never silent.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sample index kept across reads, so the sine carries on smoothly from one buffer to
            // the next.
            private long sample;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Fills 16-bit little-endian PCM two bytes at a time; i + 1 < size stops before an
                // odd trailing byte, which stays untouched although size is still reported.
                for (int i = 0; i + 1 < size; i += 2) {
                    // A 440 Hz sine at 16 kHz with amplitude 6000: sample 4 gives
                    // 6000·sin(2π·440·4/16000) = 6000·sin(0.691) ≈ 3824.
                    short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000));
                    // Low byte first, then the high byte, as little-endian PCM requires.
                    buf[offset + i] = (byte) s;
                    buf[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports the whole requested size as read, so reads never come up short.
                return size;
            }
        });
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void dictatedNoteIsSavedWithItsRecordingAndMarks() throws Exception {
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity rec = follow(AddTodoByRealAudioNewActivity.class);
        TextView clock = rec.findViewById(R.id.toolbar_subtitleText);
        TextView text = rec.findViewById(R.id.titleInput_edt);

        click(rec.findViewById(R.id.btnRecord));
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        waitFor("recognition session", () -> recognizer.getLastRecognizerIntent() != null, WAIT);
        recognizer.triggerOnResults(heard("今天下午三点在朝阳法院开庭"));
        // Waiting for 00:02 places the mark below at second 2.
        waitFor("two seconds recorded", () -> "00:02".equals(clock.getText().toString()), WAIT);
        click(rec.findViewById(R.id.btnMark));
        recognizer.triggerOnResults(heard("需要携带身份证原件"));
        // The shown mark is the second count with three apostrophes and a space, placed between
        // the two phrases.
        assertEquals("今天下午三点在朝阳法院开庭2''' 需要携带身份证原件", text.getText().toString());
        TimeRuleView ruler = rec.findViewById(R.id.timeRuler);
        assertEquals(1, ruler.markCounter());
        // Nonzero volume comes from the tone source, and a silent source would fail here.
        assertTrue(ruler.getTimeVolumeList().get(0).volume > 0);

        click(rec.findViewById(R.id.btnOk));
        waitFor("note created", rec::isFinishing, WAIT * 2);
        JsonObject note = noteStartingWith("今天下午三点");
        assertEquals("今天下午三点在朝阳法院开庭{#2#}需要携带身份证原件", note.get("headline").getAsString());
        // A dictated note is saved without a date, stored as UNDATED.
        assertEquals("UNDATED", note.get("duration").getAsString());
        JsonObject file = note.getAsJsonArray("file").get(0).getAsJsonObject();
        // The file keeps the name of the single recording, the first one, iat_0.wav.
        assertEquals("iat_0.wav", file.get("name").getAsString());
        assertEquals("AUDIO_RECORD", file.get("type").getAsString());
        assertTrue(file.get("audioLength").getAsInt() >= 2);
        assertTrue(file.getAsJsonArray("volumes").get(0).getAsJsonObject().get("volume").getAsInt() > 0);
        // The recording, 16 kHz mono WAV, whole.
        byte[] wav = uploaded(file);
        assertEquals(file.get("size").getAsInt(), wav.length);
        // More than 2 s of 16 kHz mono 16-bit audio: 2 × 16,000 samples × 2 bytes = 64,000 bytes.
        assertTrue(wav.length > 2 * 32000);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // Bytes 40–42 are the low three bytes of the data chunk size, which for a 44-byte header
        // equals the file length minus 44.
        assertEquals(wav.length - 44, (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16);

        AppHost.backTo(list);
        // The list shows the headline with its mark removed.
        waitFor("listed", () -> texts(list).contains("今天下午三点在朝阳法院开庭需要携带身份证原件"), WAIT);
    }

    @Test
    public void recordingsAreMergedAndMarksFollowTheText() throws Exception {
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity rec = follow(AddTodoByRealAudioNewActivity.class);
        TextView clock = rec.findViewById(R.id.toolbar_subtitleText);
        TimeRuleView ruler = rec.findViewById(R.id.timeRuler);
        // A mark before any recording is refused with a toast.
        click(rec.findViewById(R.id.btnMark));
        assertEquals("请先开始录音", ShadowToast.getTextOfLatestToast());

        // Two recordings, the clock going on from the first.
        click(rec.findViewById(R.id.btnRecord));
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        waitFor("recognition session", () -> recognizer.getLastRecognizerIntent() != null, WAIT);
        recognizer.triggerOnResults(heard("第一段"));
        waitFor("one second", () -> "00:01".equals(clock.getText().toString()), WAIT);
        // This click stops the first recording, saved as iat_0.wav; the next starts iat_1.wav, and
        // the clock carries on from 00:01.
        click(rec.findViewById(R.id.btnRecord));
        File first = recorded(0);
        click(rec.findViewById(R.id.btnRecord));
        waitFor("two seconds", () -> "00:02".equals(clock.getText().toString()), WAIT);
        // Two marks in a row: the second is refused as too frequent, so the ruler holds one.
        click(rec.findViewById(R.id.btnMark));
        click(rec.findViewById(R.id.btnMark));
        assertEquals("标记过于频繁", ShadowToast.getTextOfLatestToast());
        recognizer.triggerOnResults(heard("第二段"));
        click(rec.findViewById(R.id.btnRecord));
        File second = recorded(1);

        // Deleting a mark's text takes it off the ruler.
        Editable text = ((TextView) rec.findViewById(R.id.titleInput_edt)).getEditableText();
        assertEquals(1, ruler.markCounter());
        AudioMark mark = text.getSpans(0, text.length(), AudioMark.class)[0];
        // Deleting the span's text range removes the AudioMark, and the ruler's count follows.
        text.delete(text.getSpanStart(mark), text.getSpanEnd(mark));
        assertEquals(0, ruler.markCounter());

        // The recordings are joined into one WAV file, uploaded with the note (the screen goes on
        // 100 ms after the join: the looper's clock runs with the time waited).
        click(rec.findViewById(R.id.btnOk));
        waitFor("note created", () -> {
            // Each poll moves the main looper's clock by 20 ms, so delayed work posted after the
            // join runs once enough polls have passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rec.isFinishing();
        }, WAIT * 2);
        JsonObject note = noteStartingWith("第一段");
        assertEquals("第一段第二段", note.get("headline").getAsString());
        JsonObject file = note.getAsJsonArray("file").get(0).getAsJsonObject();
        assertEquals("iat.wav", file.get("name").getAsString());
        byte[] wav = uploaded(file);
        // Joining keeps one 44-byte header over both data parts, so the size is a + b − 44.
        assertEquals(first.length() + second.length() - 44, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(16000, (wav[24] & 0xff) | (wav[25] & 0xff) << 8);
        assertEquals(wav.length - 44, (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16);
    }

    @Test
    public void withoutSpeechServiceOrTextNoNoteIsMade() {
        // Without the service the screen's setup fails and shows the failure text.
        shadowOf(app().getPackageManager()).removeService(SPEECH_SERVICE);
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity rec = follow(AddTodoByRealAudioNewActivity.class);
        waitFor("init failure", () -> texts(rec).contains("初始化录音笔记失败，请联系管理员"), WAIT);
        // Finishing the failed screen lets the next click start a fresh one.
        rec.finish();

        // With the service, a recording in which nothing was recognised is uploaded but makes no note.
        speechServiceAndMicrophone();
        // Task count before the attempt, compared after the refusal.
        int notes = TestBackend.store().table("tasks").size();
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity again = follow(AddTodoByRealAudioNewActivity.class);
        TextView clock = again.findViewById(R.id.toolbar_subtitleText);
        click(again.findViewById(R.id.btnRecord));
        waitFor("one second", () -> "00:01".equals(clock.getText().toString()), WAIT);
        click(again.findViewById(R.id.btnOk));
        // No results were fed, so the empty text is refused and the screen stays open.
        waitFor("refused", () -> texts(again).contains("笔记内容不能为空"), WAIT * 2);
        assertFalse(again.isFinishing());
        assertEquals(notes, TestBackend.store().table("tasks").size());
    }

    private static JsonObject noteStartingWith(String headline) {
        // Returns the first of the user's tasks whose headline starts with the prefix, or null
        // when none does.
        for (JsonObject task : TestBackend.store().where("tasks", "userId", String.valueOf(LoggedInApp.USER_ID))) {
            if (task.get("headline").getAsString().startsWith(headline)) {
                return task;
            }
        }
        return null;
    }

    /** The bytes the file server holds for an uploaded file. */
    private static byte[] uploaded(JsonObject file) {
        // Drops the static host prefix from the URL to get the store key of the upload.
        return TestBackend.store().file(file.get("url").getAsString().substring("https://static.example/".length()));
    }

    private static File recorded(int n) {
        // Path on shared storage where recording n is written, counted from 0.
        return new File(Environment.getExternalStorageDirectory(), "fb/msc/iat_" + n + ".wav");
    }

    /** What the recognition service heard in one stretch of speech. */
    static Bundle heard(String text) {
        Bundle results = new Bundle();
        // A one-candidate list under RESULTS_RECOGNITION, the key recognition results are read
        // from.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }
}
