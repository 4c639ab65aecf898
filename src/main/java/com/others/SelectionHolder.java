/*
 * Process-wide static state: it outlives both activities and is lost when the process ends.
 */
package com.others;

/**
 * The audio chosen in SelectAudioActivity, read by VideoEditorActivity when it comes back.
 */
public class SelectionHolder {

    // 1 once an audio has been chosen, 0 when none is
    public static int audioSelected;
    public static String audioName;
    public static String audioPath;
}
