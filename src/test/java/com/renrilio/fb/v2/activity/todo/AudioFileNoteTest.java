/*
 * Tests notes made from audio. One test imports a broken file and an ffmpeg-generated recording,
 * checks the conversion to the WAV the recogniser is fed, then feeds recognition results and a
 * mark and checks the saved task and its uploaded original. The other test opens a seeded audio
 * note, plays it and seeks through a mark in its text. Setup reuses DictationNoteTest's speech
 * service and microphone, gives every media source a 20 s duration, and keeps the newest player's
 * shadow in a field that the waits poll. pickDocument serves a single-file pick, and
 * importRecording walks the import path through it.
 */
package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.picker_files.PickerLocalFilesActivity;
import com.renrilio.fb.v2.view.TimeRuleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import droidninja.filepicker.FilePickerActivity;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.returnResult;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static com.renrilio.fb.v2.activity.todo.DictationNoteTest.heard;
import static com.renrilio.fb.v2.activity.todo.VoiceNoteListTest.WAIT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C10: a note from a local audio file, transcribed while it plays; an audio note played back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class AudioFileNoteTest {

    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener; it stays null
     * until a screen builds a player, which is why the waits check for null first.
     */
    private ShadowMediaPlayer player;

    @Before
    public void device() {
        DictationNoteTest.speechServiceAndMicrophone();
        // Every data source reports a 20,000 ms duration with no preparation delay, which is the
        // 20 s the ruler spans in the second test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void importedRecordingIsConvertedTranscribedAndSaved() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // Has an .mp3 name but text content, so the conversion cannot read it.
        File broken = new File(download, "损坏的录音.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("这不是音频".getBytes("UTF-8"));
        }
        File recording = new File(download, "会见录音.m4a");
        // A 3 s stereo AAC recording, as a phone's recorder makes.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                "-ac", "2", "-ar", "44100", "-c:a", "aac", recording.getPath()).inheritIO().start();
        // Exit code 0 is required, so a missing or failing ffmpeg stops the test here rather than
        // during the import.
        assertEquals(0, ffmpeg.waitFor());
        AudioTodoListActivity list = VoiceNoteListTest.openList();

        // A file ffmpeg can't read is refused.
        importRecording(list, broken);
        waitFor("conversion failure", () -> "音频格式转换异常".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // No activity was started after the failure, so the broken file never reaches a note
        // screen.
        assertEquals(null, nextStarted());

        // A recording is converted to mono 16 kHz WAV for the recogniser, which hears it as it plays.
        importRecording(list, recording);
        // followWhenStarted waits because the conversion runs before the note screen is started.
        AddTodoByLocalAudioActivity note = followWhenStarted(AddTodoByLocalAudioActivity.class, WAIT);
        // The localFile extra holds the converted WAV's path, and its canonical 44-byte header is
        // read.
        try (RandomAccessFile wav = new RandomAccessFile(note.getIntent().getStringExtra("localFile"), "r")) {
            byte[] head = new byte[44];
            wav.readFully(head);
            assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
            // Byte 22 is the low byte of the little-endian channel count, where 1 means mono.
            assertEquals(1, head[22]);
            // Bytes 24–25 are the low half of the little-endian sample rate: 16000 = 0x3E80,
            // stored as 0x80 then 0x3E.
            assertEquals(16000, (head[24] & 0xff) | (head[25] & 0xff) << 8);
        }
        TextView convert = note.findViewById(R.id.btnConvert);
        TextView clock = note.findViewById(R.id.toolbar_subtitleText);
        // The convert button shows the stop label once transcription has started.
        waitFor("converting", () -> "停止".equals(convert.getText().toString()), WAIT);
        waitFor("playing", () -> player != null && player.getState() == ShadowMediaPlayer.State.STARTED, WAIT);
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        waitFor("recognition session", () -> recognizer.getLastRecognizerIntent() != null, WAIT);
        // The recogniser is told the source sampling rate, which matches the WAV's 16 kHz.
        assertEquals(16000, recognizer.getLastRecognizerIntent().getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0));
        recognizer.triggerOnResults(heard("原告要求返还借款本金二十万元"));
        // Waiting for 00:01 places the mark after the first phrase at second 1, which the saved
        // headline shows as {#1#}.
        waitFor("one second", () -> "00:01".equals(clock.getText().toString()), WAIT);
        click(note.findViewById(R.id.btnMark));
        recognizer.triggerOnResults(heard("并支付利息"));
        // The file has been heard to its end; the recogniser finds no more speech in it.
        waitFor("file heard", () -> "翻译".equals(convert.getText().toString()), WAIT);
        // A no-match error follows the end of the file; the ruler still holds its single mark
        // after it.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(1, ((TimeRuleView) note.findViewById(R.id.timeRuler)).markCounter());

        // The original recording is uploaded with the note.
        click(note.findViewById(R.id.btnOk));
        // Twice the usual wait, since saving includes the upload.
        waitFor("note created", note::isFinishing, WAIT * 2);
        JsonObject saved = null;
        // Keeps the last of the user's tasks whose headline starts with the first phrase; if none
        // matches, saved stays null and the next line throws.
        for (JsonObject task : TestBackend.store().where("tasks", "userId", String.valueOf(LoggedInApp.USER_ID))) {
            if (task.get("headline").getAsString().startsWith("原告")) {
                saved = task;
            }
        }
        assertEquals("原告要求返还借款本金二十万元{#1#}并支付利息", saved.get("headline").getAsString());
        JsonObject file = saved.getAsJsonArray("file").get(0).getAsJsonObject();
        assertEquals("会见录音.m4a", file.get("name").getAsString());
        assertEquals("AUDIO_RECORD", file.get("type").getAsString());
        assertTrue(file.get("audioLength").getAsInt() >= 2);
        String key = file.get("url").getAsString().substring("https://static.example/".length());
        // The upload holds the original m4a bytes, not the converted WAV.
        assertArrayEquals(Files.readAllBytes(recording.toPath()), TestBackend.store().file(key));
    }

    @Test
    public void audioNotePlaysAndItsMarksSeek() {
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        // MEETING names a seeded note with an attached recording.
        waitFor("notes", () -> withText(list.getWindow().getDecorView(), VoiceNoteListTest.MEETING) != null, WAIT);
        click(VoiceNoteListTest.row(list, VoiceNoteListTest.MEETING));
        TODOEditV2Activity edit = follow(TODOEditV2Activity.class);
        waitFor("recording attached", () -> withText(edit.getWindow().getDecorView(), "会见录音.wav") != null, WAIT);
        // The file row, the parent of the name label, holds the image that opens the audio detail
        // screen.
        click(((View) withText(edit.getWindow().getDecorView(), "会见录音.wav").getParent()).findViewById(R.id.fileImage));
        TodoRecordAudioDetailActivity detail = follow(TodoRecordAudioDetailActivity.class);

        // Playback starts from the beginning; the ruler spans the recording's 20 s.
        waitFor("playing", () -> player != null && player.getState() == ShadowMediaPlayer.State.STARTED, WAIT);
        assertEquals(Uri.parse("https://static.example/7/seed/会见录音.wav"), player.getSourceUri());
        TextView text = detail.findViewById(R.id.titleInput_edt);
        TimeRuleView ruler = detail.findViewById(R.id.timeRuler);
        // The seeded text holds two marks, and on screen each {#n#} is shown as n followed by
        // three apostrophes, such as 3''' here.
        assertEquals(2, ruler.markCounter());
        assertTrue(text.getText().toString().startsWith("会见当事人王某，3'''"));

        // Tapping the 12 s mark seeks there.
        ClickableSpan[] marks = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The second span found is the mark for second 12, as the seek check below requires.
        marks[1].onClick(text);
        TextView clock = detail.findViewById(R.id.toolbar_subtitleText);
        // Player, ruler and clock must all agree; the raw position is in milliseconds, so integer
        // division gives whole seconds, such as 12,400 / 1000 = 12.
        waitFor("seek", () -> player.getCurrentPositionRaw() / 1000 == 12 && ruler.getCurrentTime() == 12
                && "00:12".equals(clock.getText().toString()), WAIT);
        // While playing, the play button pauses.
        click(detail.findViewById(R.id.btnPlay));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        // Done: the text goes back to the note with its marks.
        click(detail.findViewById(R.id.btnOk));
        // The result turns the shown marks back into the stored {#n#} form at their places in the
        // text.
        assertEquals("会见当事人王某，{#3#}确认借款金额为二十万元，{#12#}约定下周补交借条原件",
                shadowOf(detail).getResultIntent().getStringExtra("content"));
    }

    /** List → import → pick by type in the system's document picker → back to the list. */
    private static void importRecording(AudioTodoListActivity list, File file) throws IOException {
        // Import opens the local picker, whose type entry opens the library's document picker; its
        // result then travels back to the list.
        click(list.findViewById(R.id.importBtn));
        PickerLocalFilesActivity local = follow(PickerLocalFilesActivity.class);
        click(local.findViewById(R.id.typeLayout));
        FilePickerActivity docs = follow(FilePickerActivity.class);
        pickDocument(docs, file);
        returnResult(docs, local);
        returnResult(local, list);
    }

    /** The system's document picker answers with the document of a file on the shared storage. */
    static void pickDocument(Activity picker, File file) throws IOException {
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // Same relative path and document id as in the multi-file picker: the +1 skips the
        // separator after the storage root.
        String relative = file.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
        Uri doc = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
        shadowOf(app().getContentResolver()).registerInputStream(doc, new FileInputStream(file));
        // A single document is returned as the intent's data rather than as ClipData.
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, new Intent().setData(doc));
    }
}
