/*
 * Walks the first-run screens: the terms page, the gender choice and the interest choice. After
 * each click the tests check the stored preference, which check marks show and which screen starts
 * next. The interest test also follows the permission dialog through a partial grant and then a
 * full grant.
 */
package com.teldaren.livevideocall.randomchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.teldaren.livevideocall.randomchat.ui.GenderActivity;
import com.teldaren.livevideocall.randomchat.ui.InterestActivity;
import com.teldaren.livevideocall.randomchat.ui.StartActivity;
import com.teldaren.livevideocall.randomchat.ui.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import ads.AdConfig;

public class OnboardingTest extends AppTest {
    /**
     * The four permissions the interest screen must request, in this order, under request code 21.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

    @Test
    public void termsShowTheirPageAndAgreeingRoutesOn() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The web view must load the configured terms address, and the agree button stays
        // invisible until the box is checked.
        assertEquals(AdConfig.termsUrl, shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, terms.agreeButton.getVisibility());
        terms.termsCheckBox.performClick();
        assertEquals(View.VISIBLE, terms.agreeButton.getVisibility());
        terms.termsCheckBox.performClick();
        assertEquals(View.INVISIBLE, terms.agreeButton.getVisibility());
        terms.agreeButton.performClick();
        assertEquals("accept", prefs().getString("Privacy", ""));
        assertStarted(terms, GenderActivity.class);
        assertTrue(terms.isFinishing());

        // With a gender already stored, agreeing skips the gender screen and goes straight to the
        // start screen.
        prefs().edit().putString("Gender", "Male").commit();
        terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.agreeButton.performClick();
        assertStarted(terms, StartActivity.class);
    }

    @Test
    public void genderIsStoredAndLeadsToInterest() {
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // Opening the gender screen stores Male as the default before any click.
        assertEquals("Male", prefs().getString("Gender", ""));
        // The native ad container must hold exactly one view once the screen is set up.
        assertEquals(1, ((ViewGroup) gender.findViewById(R.id.native_container)).getChildCount());
        gender.female.performClick();
        assertEquals("Female", prefs().getString("Gender", ""));
        assertEquals(View.VISIBLE, gender.iv_femalecheck.getVisibility());
        assertEquals(View.GONE, gender.iv_malecheck.getVisibility());
        gender.male.performClick();
        assertEquals("Male", prefs().getString("Gender", ""));
        assertEquals(View.GONE, gender.iv_femalecheck.getVisibility());
        gender.ic_next.performClick();
        // The next screen starts through the main looper, so 100 ms are run before it is checked.
        idle(100);
        assertStarted(gender, InterestActivity.class);
        assertTrue(gender.isFinishing());
    }

    @Test
    public void interestAsksForThePermissionsThenLeadsToStart() {
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        // Opening the interest screen stores Boy as the default.
        assertEquals("Boy", prefs().getString("interest", ""));
        interest.iv_girl.performClick();
        assertEquals("Girl", prefs().getString("interest", ""));
        assertEquals(View.VISIBLE, interest.iv_girlcheck.getVisibility());
        assertEquals(View.GONE, interest.iv_boycheck.getVisibility());

        interest.ic_next.performClick();
        assertTrue(interest.permissionDialog.isShowing());
        // Allowing in the dialog must send the system permission request.
        interest.permissionDialog.findViewById(R.id.iv_allow_per).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(interest).getLastRequestedPermission();
        assertEquals(21, request.requestCode);
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // Results of -1 and 0 mean denied and granted; while the two storage permissions are
        // denied, the dialog must stay up.
        interest.onRequestPermissionsResult(21, PERMISSIONS, new int[]{-1, -1, 0, 0});
        assertTrue(interest.permissionDialog.isShowing());
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Once all four are granted the dialog closes, and the next click goes on to the start
        // screen.
        interest.onRequestPermissionsResult(21, PERMISSIONS, new int[]{0, 0, 0, 0});
        assertFalse(interest.permissionDialog.isShowing());

        interest.ic_next.performClick();
        idle(100);
        assertStarted(interest, StartActivity.class);
    }
}
