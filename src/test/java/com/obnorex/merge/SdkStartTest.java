package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.example.GameActivity;
import com.obnorex.merge.util.SdkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void exampleGameStartsTheSdk() {
        // setup() runs the full create-start-resume sequence, so the game's own start code has
        // run.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        // the game's own view, then the SDK's banner holder and message holder
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof FrameLayout);
        assertTrue(content.getChildAt(2) instanceof FrameLayout);
        // The app id is the one the game passed in.
        assertEquals("10086001", SdkManager.getAppId());
        // The SDK keeps the game activity as its current activity.
        assertEquals(game, SdkInfo.getActivity());
    }
}
