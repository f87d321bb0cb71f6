/*
 * Drives the app's outdoor-plus-indoor navigation under Robolectric and checks what the
 * text-to-speech engine was asked to say. Each test reuses RouteTest's setup and helpers. `route`
 * opens the indoor place, picks a start on the map, switches the trip mode and waits for that
 * mode's step chain. The test then starts simulated or real navigation and advances the main
 * looper's clock with `travel`. `spoken` reads every line recorded by the last TextToSpeech
 * instance, so one assertion covers the whole sequence across pages.
 */
package com.evvavio;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;


import com.evvavio.utlis.NewTTSController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.evvavio.RouteTest.openIndoorPlace;
import static com.evvavio.IndoorMapTest.openPage;
import static com.evvavio.IndoorMapTest.params;
import static com.evvavio.RouteTest.pickStartOnMap;
import static com.evvavio.RouteTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NaviTest {

    @Before
    public void setUp() throws Exception {
        // RouteTest's setup clears the SDK singletons, starts the backend, grants permissions and
        // turns GPS on, so each test here begins from the same state without extending RouteTest.
        new RouteTest().setUp();
    }

    /** From the place picked near 新塘路 to 候车大厅, in the trip mode. */
    static void route(String tripMode, String steps) throws Exception {
        openIndoorPlace();
        pickStartOnMap(120.1955, 30.2885, "新塘路洗衣店");
        // Waiting for a row that holds a newline and then 打车 makes sure the default route list has
        // loaded before the mode is switched; the last wait then blocks until the new mode's chain
        // shows.
        text("\n打车");
        text(tripMode).performClick();
        text("\n" + steps);
    }

    static List<String> spoken() {
        // Only the most recent TextToSpeech instance is read, so lines spoken through an earlier
        // instance in the same test are not seen.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getSpokenTextList();
    }

    static void travel(int minutes) {
        // Main-thread work due within the window runs at once, so twenty simulated minutes pass
        // instantly; other threads are not advanced by this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void driveSimulatedToTheEnd() throws Exception {
        route("驾车", "驾车 > 步行 > 室内");
        text("模拟导航").performClick();
        openPage("DriveSimulate");
        travel(20);
        // The list is compared in order and length, so the two empty entries must fall exactly
        // after the drive leg and after the walk leg.
        assertEquals(Arrays.asList("沿当前道路向东行驶1971米", "左转，向北行驶298米", "",
                "沿当前道路向西步行433米", "左转，向南步行66米", ""), spoken());
        // When the simulation ends, the indoor map takes over, and its parameters must open the
        // route page starting on the first floor's id.
        JSONObject indoor = params(openPage("2DMap"));
        assertEquals("RoutePage", indoor.getString("page"));
        assertEquals("B000A11DCN_F1", indoor.getString("startFloorId"));
    }

    @Test
    public void busSimulatedToTheEnd() throws Exception {
        route("公交", "公交 > 室内");
        text("模拟导航").performClick();
        openPage("BusSimulate");
        travel(20);
        assertEquals(Arrays.asList("开始为您导航", "步行73米到达新塘路", "乘坐K101路，在新塘路上车，经过1站，在火车东站东广场下车",
                "步行351米到达西广场进站口", "到达目的地，导航结束"), spoken());
        openPage("2DMap");
    }

    @Test
    public void walkSimulatedToTheEnd() throws Exception {
        route("步行", "步行 > 室内");
        text("模拟导航").performClick();
        openPage("WalkSimulate");
        travel(20);
        assertEquals(Arrays.asList("开始为您导航", "沿当前道路向东步行1538米", "左转，向北步行232米", "到达目的地，导航结束"), spoken());
        openPage("2DMap");
    }

    @Test
    public void speechWorksWithoutAVoiceKeyInTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the key from the package's application metadata before initialize checks that
        // the controller still speaks when the manifest has no such entry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("VOICE_SDK_KEY");
        NewTTSController.getInstance().initialize(app);
        NewTTSController.getInstance().startSpeaking("开始为您导航");
        assertEquals(Arrays.asList("开始为您导航"), spoken());
    }

    @Test
    public void driveNavigationStoppedHalfWay() throws Exception {
        route("驾车", "驾车 > 步行 > 室内");
        text("开始导航").performClick();
        openPage("DriveNavi");
        // After one minute only the first instruction has been spoken; after exiting, a further
        // twenty minutes must add nothing.
        travel(1);
        text("退出导航").performClick();
        openPage("MainPage");
        travel(20);
        assertEquals(Arrays.asList("沿当前道路向东行驶1971米"), spoken());
    }
}
