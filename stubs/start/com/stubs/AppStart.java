/*
 * The app's start on this host, where no device runs it: under Robolectric it puts the media
 * store stand-in in place, fills it from a tab-separated file (-Dmedia=FILE, by default
 * stubs/media.tsv), launches the manifest's launcher activity, lets the loading finish and
 * prints each grid cell's text. It asserts nothing; `mvn test` does not run it.
 */
package com.stubs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.free.mix.audio.to.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Puts the stand-in in place and inserts each row below the header line, which names the
     * columns; the first column is the table (video or audio), and an empty field is left out.
     */
    public static void fillMediaStore(List<String> lines) {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split("\t");
            ContentValues values = new ContentValues();
            for (int i = 1; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    values.put(columns[i], fields[i]);
                }
            }
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(Uri.parse("content://media/external/" + fields[0] + "/media"), values);
        }
    }

    /**
     * Runs the main looper until the grid or list has its adapter and has laid out its rows.
     */
    public static void waitForRows(AdapterView<?> rows) throws InterruptedException {
        for (int i = 0; i < 500 && rows.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void start() throws Exception {
        fillMediaStore(Files.readAllLines(Paths.get(System.getProperty("media", "stubs/media.tsv"))));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        AdapterView<?> grid = activity.findViewById(R.id.gridview);
        waitForRows(grid);

        System.out.println(activity.getClass().getSimpleName() + ": " + grid.getCount() + " videos");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.txt_info);
            System.out.println(cell.getText().toString().replace("\n", " | "));
        }
    }
}
