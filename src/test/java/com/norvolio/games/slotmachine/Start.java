package com.norvolio.games.slotmachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvolio.ads.admob.AdmobAdsHelper;

import java.lang.reflect.Method;
import java.util.Locale;

import org.cocos2dx.cpp.NativeGame;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: launches the game, then makes the game calls named in -Dcalls (comma
 * separated; openURL=url for a link) in a phone of the country -Dcountry, printing what follows.
 */
public class Start extends GameTest {

    @Test
    public void start() throws Exception {
        // The country property defaults to US; the language is always English.
        Locale.setDefault(new Locale("en", System.getProperty("country", "US")));
        Activity front = game;
        // The prefixed "start" makes the first round print the screen as launched.
        for (String call : ("start," + System.getProperty("calls", "")).split(",")) {
            Object value = null;
            // openURL is the only call that takes an argument, the text after "openURL=".
            if (call.startsWith("openURL=")) {
                SlotMachine.openURL(call.substring("openURL=".length()));
            } else if (!call.equals("start")) {
                Method method;
                try {
                    // Each name is looked up as a no-argument static method on SlotMachine first,
                    // then on AdmobAdsHelper.
                    method = SlotMachine.class.getMethod(call);
                } catch (NoSuchMethodException e) {
                    method = AdmobAdsHelper.class.getMethod(call);
                }
                value = method.invoke(null);
            }
            settle();
            System.out.println("\n== " + call + (call.equals("start") ? "" : ", returned " + value));
            Intent intent = shadowOf(front).getNextStartedActivity();
            // An intent naming a component becomes the new front activity; one without, such as a
            // view intent, is only printed.
            if (intent != null && intent.getComponent() != null) {
                front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                settle();
            } else if (intent != null) {
                System.out.println("intent started: " + intent.toUri(0));
            }
            System.out.println("screen: " + front.getClass().getSimpleName());
            print(front.findViewById(android.R.id.content), "  ");
            // The latest dialog may belong to an earlier call, so it is printed as showing or
            // dismissed.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                System.out.println("dialog: " + (dialog.isShowing() ? "showing " : "dismissed ")
                        + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("the game received: " + NativeGame.received);
            NativeGame.received.clear();
        }
    }

    private static void print(View view, String indent) {
        // Only views with a positive id get their resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                : view.getVisibility() == View.GONE ? "gone" : "invisible";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + visibility + text);
        // Children are printed depth first, each level indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
