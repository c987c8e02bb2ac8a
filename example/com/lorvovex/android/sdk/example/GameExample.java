/*
 * Runs the SDK end to end under Robolectric: sets the apollo.api.base property to an
 * AuthServerStub's base URL, builds an activity, waits for initSDK to answer, then calls login and
 * prints which screen that started.
 */
package com.lorvovex.android.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvovex.android.sdk.auth.model.SdkInitParam;
import com.lorvovex.android.sdk.mix.a4Dgsas.AuthSdk;
import com.lorvovex.android.sdk.stub.AuthServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game: starts the stand-in server, inits the SDK and asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        System.setProperty("apollo.api.base", new AuthServerStub().baseUrl());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AuthSdk sdk = new AuthSdk();
        // A one-element array, so the lambda can flag that init answered.
        boolean[] answered = new boolean[1];
        sdk.initSDK(game, new SdkInitParam(), (success, code, message) -> {
            System.out.println("init: success=" + success + ", code=" + code + ", message=" + message);
            answered[0] = true;
        });
        // Idles the main looper, where queued callbacks run, every 10 ms for at most 500 rounds
        // (about five seconds) or until init answers.
        for (int i = 0; i < 500 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        sdk.login(game, null);
        System.out.println("screen opened: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
