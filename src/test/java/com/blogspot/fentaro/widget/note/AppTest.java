/*
 * Base class for the Robolectric tests of TakeNoteActivity. It keeps the application context and
 * its default preferences, the same file that BaseActivity and NoteStorage open. It starts the
 * activity and offers helpers that tap menu items, write note.txt, sign in and run pending
 * main-looper work. start stores the controller and activity that menu and signIn use, so each
 * test calls start before them.
 */
package com.blogspot.fentaro.widget.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.blogspot.fentaro.widget.note.free.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as its user does, from the launcher intent, and taps its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    ActivityController<TakeNoteActivity> controller;
    TakeNoteActivity activity;

    /**
     * Runs before every test, so a sign-in made by an earlier test cannot carry over.
     */
    @Before
    public void signOut() {
        GoogleSignIn.getClient(null, null).signOut();
    }

    TakeNoteActivity start() {
        // Uses the launcher intent, so the activity opens the same way it does for a user.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    TakeNoteActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle then runs the
        // work those steps posted.
        controller = Robolectric.buildActivity(TakeNoteActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Opens the menu with its button and taps the menu item. */
    void menu(int id) {
        // The menu button creates menuDialog, and the item is then looked up inside that dialog.
        activity.findViewById(R.id.menu).performClick();
        activity.menuDialog.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void writeNote(String note) throws IOException {
        // Writes the note to note.txt in the files dir, the file NoteStorage.readNote reads once
        // directory is set to getFilesDir.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "note.txt"))) {
            writer.write(note);
        }
    }

    /** Signs in through the menu, the host's sign-in screen answering with the email. */
    void signIn(String email) {
        menu(R.id.sign_in_button);
        // The sign-in item starts a screen for a result; the test picks up that request and
        // answers RESULT_OK with the email extra.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInClient.EXTRA_EMAIL, email));
        // A plain idle runs only tasks that are due now; moving the clock 1111 ms ahead also runs
        // tasks posted with a delay up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1111));
    }
}
