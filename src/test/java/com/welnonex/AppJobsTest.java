/*
 * Robolectric tests that drive the pickers and the editor end to end against a media store filled
 * from stubs/media.tsv. Helpers start an activity, wait for its grid or list to load, and read
 * each row's three-line text. They follow the intent a tap or button starts by building the next
 * activity from that same intent. The expected strings therefore depend on the file's rows, the
 * pickers' sort orders and the size format checked separately. SelectionHolder is static, so its
 * values carry from step to step within a test.
 */
package com.welnonex;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.free.mix.audio.to.video.R;
import com.others.SelectionHolder;
import com.stubs.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs on the rows of stubs/media.tsv, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Before
    public void fillMediaStore() throws Exception {
        // Runs before every test, so each one starts from a freshly set-up store; the empty-store
        // test refills it with the header line alone.
        AppStart.fillMediaStore(Files.readAllLines(Paths.get("stubs/media.tsv")));
    }

    static AdapterView<?> rows(android.app.Activity activity, int id) throws InterruptedException {
        AdapterView<?> rows = activity.findViewById(id);
        AppStart.waitForRows(rows);
        return rows;
    }

    /**
     * Reads only the children laid out so far, not getCount(), so it sees just the rows currently
     * on screen.
     */
    static List<String> texts(AdapterView<?> rows) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_info)).getText().toString());
        }
        return texts;
    }

    static ActivityController<VideoEditorActivity> openEditor(int position) throws InterruptedException {
        SelectVideoActivity picker = Robolectric.setupActivity(SelectVideoActivity.class);
        // getChildAt counts laid-out children, which match adapter positions only while the grid
        // sits scrolled to the top.
        rows(picker, R.id.gridview).getChildAt(position).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), intent.getComponent().getClassName());
        // Building the editor from the captured intent hands it the same "song" extra the picker
        // put in.
        return Robolectric.buildActivity(VideoEditorActivity.class, intent).setup();
    }

    static SelectAudioActivity openAudioPicker(VideoEditorActivity editor) {
        editor.findViewById(R.id.btn_audio).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectAudioActivity.class, intent).setup().get();
    }

    @Test
    public void videoPickerShowsVideosNewestTakenFirstOutsideOutputFolder() throws Exception {
        SelectVideoActivity picker = Robolectric.setupActivity(SelectVideoActivity.class);
        // Expects the cells in newest-taken order with decimal size units, as in 850 B and 2.5 MB.
        assertEquals(Arrays.asList("birthday.mp4\n62:05\n3.0 GB", "clip.mp4\n00:04\n850 B", "beach.mp4\n01:05\n2.5 MB"),
                texts(rows(picker, R.id.gridview)));
        picker.findViewById(R.id.btn_back).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tapOnCellOpensEditorWithThatVideo() throws Exception {
        VideoEditorActivity editor = openEditor(1).get();
        // Cell 1 is clip.mp4 in the order the first test expects, so its path arrives as the
        // "song" extra and reaches the VideoView unchanged.
        assertEquals("/storage/emulated/0/Download/clip.mp4", editor.getIntent().getStringExtra("song"));
        assertEquals("/storage/emulated/0/Download/clip.mp4",
                shadowOf((VideoView) editor.findViewById(R.id.videoview)).getVideoPath());
    }

    @Test
    public void editorButtonOpensAudioListNewestAddedFirst() throws Exception {
        SelectAudioActivity picker = openAudioPicker(openEditor(0).get());
        // Audio rows are expected newest added first, again with decimal size units such as 1.5
        // kB.
        assertEquals(Arrays.asList("drums.mp3\n01:02\n1.5 kB", "guitar.mp3\n62:05\n4.2 GB"),
                texts(rows(picker, R.id.listview)));
    }

    @Test
    public void tapOnRowHandsAudioBackToEditor() throws Exception {
        ActivityController<VideoEditorActivity> editor = openEditor(0);
        SelectAudioActivity picker = openAudioPicker(editor.get());
        // Row 1 is guitar.mp3, the second row in the order the previous test expects.
        rows(picker, R.id.listview).getChildAt(1).performClick();
        assertEquals(1, SelectionHolder.audioSelected);
        assertEquals("guitar.mp3", SelectionHolder.audioName);
        assertEquals("/storage/emulated/0/Music/guitar.mp3", SelectionHolder.audioPath);
        assertTrue(picker.isFinishing());
        // Pausing and then resuming drives onResume, which is where the editor copies
        // SelectionHolder.audioName into its label.
        editor.pause().resume();
        assertEquals("guitar.mp3", ((TextView) editor.get().findViewById(R.id.txt_audio)).getText().toString());
    }

    @Test
    public void formatFileSizeChangesUnitAtOneWholeUnit() {
        // The unit changes exactly at one whole unit: true steps by 1000 (999 B, then 1.0 kB),
        // false by 1024 (1023 B, then 1.0 KiB).
        assertEquals("999 B", SelectVideoActivity.formatFileSize(999, true));
        assertEquals("1.0 kB", SelectVideoActivity.formatFileSize(1000, true));
        assertEquals("1023 B", SelectAudioActivity.formatFileSize(1023, false));
        assertEquals("1.0 KiB", SelectAudioActivity.formatFileSize(1024, false));
    }

    @Test
    public void emptyMediaStoreGivesEmptyGridAndList() throws Exception {
        // A header-only file inserts no rows, so both the video grid and the audio list must come
        // up with zero items.
        AppStart.fillMediaStore(Collections.singletonList("table"));
        assertEquals(0, rows(Robolectric.setupActivity(SelectVideoActivity.class), R.id.gridview).getCount());
        assertEquals(0, rows(Robolectric.setupActivity(SelectAudioActivity.class), R.id.listview).getCount());
    }
}
