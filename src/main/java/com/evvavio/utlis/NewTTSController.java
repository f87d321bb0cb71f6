/*
 * Speaks navigation guidance aloud: it receives AMap navigation callbacks and forwards each text
 * from onGetNavigationText(String) to an iFlytek SpeechSynthesizer, leaving the other callbacks
 * empty. One lazily created instance is shared through getInstance. initialize must be called with
 * a context before any speech, since it reads the SDK key from the manifest metadata, creates the
 * speech utility and the synthesizer, and applies fixed voice settings; until then startSpeaking
 * and stopSpeaking do nothing because mTts is null. destroy stops and releases the synthesizer and
 * clears the shared instance, so the next getInstance returns a new, uninitialized object.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class NewTTSController implements AMapNaviListener {
    private Context mContext;
    private static NewTTSController ttsManager;
    // 语音合成对象
    private SpeechSynthesizer mTts;

    /**
     * Lazy creation without locking; the instance lives until destroy clears it.
     */
    public static NewTTSController getInstance() {
        if (ttsManager == null) {
            ttsManager = new NewTTSController();
        }
        return ttsManager;

    }

    /**
     * Order matters here. mContext must be set first because getVoiceMetaData reads through it,
     * and the utility must be created with the key before createSynthesizer runs. mTtsInitListener
     * was already assigned by its field initializer when the object was constructed, so a non-null
     * listener is passed.
     */
    public void initialize(Context context) {

        mContext = context;
        String pks = getVoiceMetaData().trim();
        SpeechUtility.createUtility(mContext, "appid=" + pks);
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);

        // 初始化语音配置对象
        initSpeechSynthesizer();
    }

    //获取AndroidManifest文件的pks
    public String getVoiceMetaData() {
        // This empty default is returned when the lookup throws, for example when the app has no
        // metadata bundle and metaData is null. initialize then builds "appid=" with no key after
        // it.
        String str = "";

        try {
            PackageManager packageManager = mContext.getPackageManager();
            // Without GET_META_DATA, metaData is not filled in.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // The two-argument getString returns "" when the key is absent, so the caller can trim
            // the result without a null check.
            str = applicationInfo.metaData.getString("VOICE_SDK_KEY", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The text is passed on unchanged. The listener ignores every event, so neither completion nor
     * errors come back to the caller.
     */
    public void startSpeaking(String text) {

        if (mTts != null) {


            mTts.startSpeaking(text, new SynthesizerListener() {
                /**
                 * 开始播放
                 */
                public void onSpeakBegin() {
                }

                /**
                 * 暂停播放
                 */
                public void onSpeakPaused() {
                }

                /**
                 * 合成进度
                 */
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                }

                /**
                 * 继续播放
                 */
                public void onSpeakResumed() {
                }

                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                }

                /**
                 * 合成完毕
                 */
                public void onCompleted(SpeechError error) {
                }

                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }
            });
        }
    }

    /**
     * 停止播放
     */
    public void stopSpeaking() {

        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /**
     * A code other than 0 is treated as failure. It is logged and shown in a short toast through
     * mContext, which initialize sets before it creates the synthesizer.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SHIXIN", "InitListener init() code = " + code);
            if (code != 0) {
                Toast.makeText(mContext, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * 参数设置
     */
    private void initSpeechSynthesizer() {
        // 设置参数
        // 清空参数
        mTts.setParameter("params", null);
        // 设置合成引擎为云端合成
        mTts.setParameter("engine_type", "cloud");
        // 设置发音人为小燕
        mTts.setParameter("voice_name", "xiaoyan");
        // 设置语速
        mTts.setParameter("speed", "50");
        // 设置音调
        mTts.setParameter("pitch", "50");
        // 设置音量
        mTts.setParameter("volume", "50");
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频格式和保存路径
        mTts.setParameter("audio_format", "wav");
        // The saved audio path is built from the external storage directory plus an msc folder, so
        // the same tts.wav path is set for every synthesis.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/" + "tts.wav");

    }

    /**
     * The singleton is cleared only when a synthesizer exists. If initialize never ran, ttsManager
     * stays set and getInstance keeps returning the same object.
     */
    public void destroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            ttsManager = null;
        }
    }


    /////////////////////////////////////////////语音播报///////////////////////////////////////////////////////////

    @Override
    public void onArriveDestination() {
    }

    /**
     * This callback and the other empty ones below produce no speech; only
     * onGetNavigationText(String) reaches the synthesizer.
     */
    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    /**
     * Text announcing arrival ("到达目的地") is replaced with an empty string, and that empty string is
     * still passed to startSpeaking. Any other text is spoken unchanged.
     */
    @Override
    public void onGetNavigationText(String text) {
        // 到达目的地时不播报
        if (text.contains("到达目的地")) {
            text = "";
        }
        startSpeaking(text);
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * The three OnUpdateTrafficFacility overloads take different facility types, and all of them
     * are empty.
     */
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    /**
     * Ring cues are ignored as well, so this class plays no sound for them.
     */
    @Override
    public void onPlayRing(int ringType) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(
            AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat info) {

    }
}
