/*
 * Builds the route planning page in code: a title bar, start and target rows, one button per
 * configured trip mode, a message line, a list of found routes and two start buttons. Choosing a
 * mode runs search, which registers this page with DXNaviManager or DXBusNaviService and starts
 * their calculation. The result comes back through OnRouteSearchSuccessful or OnRouteSearchFailed,
 * which fill mResult and redraw the list. startRoute stores the chosen path in DXMapAPI and sends
 * a start command.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.api.EvvaVio;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.service.DXBusNaviService;
import com.evvavio.service.DXJointSearchService;
import com.evvavio.service.DXNaviManager;
import com.evvavio.service.DXNaviSearchListener;
import com.evvavio.utlis.DXUIViewUtils;

/**
 * 路径选择：起点（点击重新选择）、终点、出行方式；按出行方式搜索室内外联合路线，列出可选路线，
 * 选中一条后开始导航或模拟导航。起点和终点都在室内时只规划室内路线。
 */
public class RouteSelectFragment extends DXBaseFragment implements DXNaviSearchListener {

    /**
     * Indexed both by TripModeType ordinal and by a step's mRouteType, so the order must match
     * both. An index of 7 or more throws.
     */
    private static final String[] STEP_NAMES = {"驾车", "公交", "步行", "室内", "打车", "地铁", "步行"};

    private LinearLayout mModeLayout;
    private TextView mMessageView;
    private LinearLayout mRouteLayout;
    private TripModeType mTripMode;
    /**
     * Null until a search succeeds, and reset by every new search, so the start buttons do nothing
     * while a search is pending.
     */
    private DXNaviPath.DXRouteResult mResult = null;
    /**
     * Index into mResult's paths; reset to 0 on each new result.
     */
    private int mSelectedPath = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DXMapAPI mapAPI = DXMapAPI.getInstance();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        layout.setId(RELATIVE_ALL_ID);

        // 标题栏
        LinearLayout titleLayout = new LinearLayout(getActivity());
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setBackgroundColor(Color.parseColor("#249DDD"));
        ImageView backView = new ImageView(getActivity());
        backView.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_newback.png"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvvaVio.getInstance().goBack();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(Dp2Px(26), Dp2Px(26));
        backParams.setMargins(Dp2Px(12), 0, Dp2Px(12), 0);
        titleLayout.addView(backView, backParams);
        TextView titleView = createText("路线规划", 20, Color.WHITE);
        titleLayout.addView(titleView);
        layout.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dp2Px(50)));

        // 起点，点击重新选择；终点
        String startName = !isEmpty(mapAPI.startPoiName) ? mapAPI.startPoiName : isEmpty(mapAPI.startFLID) ? "我的位置" : "默认起点";
        // The start label is the POI name if one is set. Otherwise it is "我的位置" when no start
        // floor id is set, and "默认起点" when one is. For example, an empty name with floor id "F1"
        // gives "默认起点".
        TextView startView = createText("起点：" + startName, 16, Color.DKGRAY);
        startView.setBackgroundColor(Color.WHITE);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("inputStartPosition"));
            }
        });
        layout.addView(startView, rowParams(44));
        TextView targetView = createText("终点：" + mapAPI.targetPoiName, 16, Color.DKGRAY);
        targetView.setBackgroundColor(Color.WHITE);
        layout.addView(targetView, rowParams(44));

        // 出行方式
        mModeLayout = new LinearLayout(getActivity());
        mModeLayout.setBackgroundColor(Color.WHITE);
        // When both floor ids are set, no mode buttons are added and the first search is indoor
        // only.
        boolean indoorOnly = !isEmpty(mapAPI.startFLID) && !isEmpty(mapAPI.targetFLID);
        int[] tripModes = InOutDoorConfig.getInstance().mTripModes;
        for (int i = 0; !indoorOnly && i < tripModes.length; i++) {
            // Config entries are ordinals of TripModeType; a value out of range throws here.
            final TripModeType tripMode = TripModeType.values()[tripModes[i]];
            TextView modeView = createText(STEP_NAMES[tripMode.ordinal()], 16, Color.DKGRAY);
            modeView.setGravity(Gravity.CENTER);
            modeView.setTag(tripMode);
            modeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(tripMode);
                }
            });
            // Zero width with weight 1 shares the row equally among the mode buttons.
            mModeLayout.addView(modeView, new LinearLayout.LayoutParams(0, Dp2Px(40), 1));
        }
        layout.addView(mModeLayout, rowParams(LinearLayout.LayoutParams.WRAP_CONTENT));

        mMessageView = createText("", 16, Color.DKGRAY);
        layout.addView(mMessageView, rowParams(LinearLayout.LayoutParams.WRAP_CONTENT));
        mRouteLayout = new LinearLayout(getActivity());
        mRouteLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the route list take the space left between the fixed
        // rows.
        layout.addView(mRouteLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // 模拟导航，开始导航
        LinearLayout buttonLayout = new LinearLayout(getActivity());
        String[] commands = {"startSimulate", "startNavigation"};
        String[] buttonTexts = {"模拟导航", "开始导航"};
        for (int i = 0; i < 2; i++) {
            final String command = commands[i];
            TextView button = createText(buttonTexts[i], 18, Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(i == 0 ? Color.GRAY : DXUIViewUtils.highlightColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRoute(command);
                }
            });
            buttonLayout.addView(button, new LinearLayout.LayoutParams(0, Dp2Px(48), 1));
        }
        layout.addView(buttonLayout, rowParams(LinearLayout.LayoutParams.WRAP_CONTENT));

        // The first search runs while the view is being built, using the indoor mode or the
        // configured default ordinal.
        search(indoorOnly ? TripModeType.TripModeTypeIndoor
                : TripModeType.values()[InOutDoorConfig.getInstance().mDefaultTripMode]);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are cleared so that results arriving after the view is gone do not touch
        // its views.
        DXNaviManager.getInstance().setDXNaviSearchListener(null);
        DXBusNaviService.getInstance().setSearchListener(null);
    }

    /**
     * 驾车、步行、打车的室外路段由AMapNavi算路，其余直接使用联合搜索的结果
     */
    private void search(TripModeType tripMode) {
        mTripMode = tripMode;
        // Clearing the result first stops startRoute from using the previous mode's routes while
        // this search runs.
        mResult = null;
        // Tags are compared by identity, which works because modes are enum constants; only the
        // chosen mode is highlighted.
        for (int i = 0; i < mModeLayout.getChildCount(); i++) {
            View modeView = mModeLayout.getChildAt(i);
            ((TextView) modeView).setTextColor(modeView.getTag() == tripMode ? DXUIViewUtils.highlightColor : Color.DKGRAY);
        }
        mMessageView.setText("正在规划路线…");
        mRouteLayout.removeAllViews();

        // The joint search service sends this mode's ordinal in its next request.
        DXJointSearchService.getInstance().mTripMode = tripMode;
        // Drive, walk and taxi go through DXNaviManager; every other mode goes through
        // DXBusNaviService.
        if (tripMode == TripModeType.TripModeTypeDrive || tripMode == TripModeType.TripModeTypeWalk
                || tripMode == TripModeType.TripModeTypeTaxi) {
            DXNaviManager.getInstance().setDXNaviSearchListener(this);
            DXNaviManager.getInstance().calculateRouteAsyn();
        } else {
            DXBusNaviService.getInstance().setSearchListener(this);
            DXBusNaviService.getInstance().calculateBusRouteAsyn();
        }
    }

    private void startRoute(String command) {
        // Ignored until a result with at least one path has arrived.
        if (mResult == null || mResult.getPaths().size() == 0)
            return;
        // The chosen path is stored in DXMapAPI before the command is sent, so it is already in
        // place when the command is handled.
        DXMapAPI.getInstance().mSelectedPath = mResult.getPaths().get(mSelectedPath);
        EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand(command));
    }

    private void showPaths() {
        // The whole list is rebuilt on every selection, so exactly one entry has the highlight
        // colour.
        mRouteLayout.removeAllViews();
        for (int i = 0; i < mResult.getPaths().size(); i++) {
            DXNaviPath.DXRoutePath path = mResult.getPaths().get(i);
            StringBuilder steps = new StringBuilder();
            for (DXNaviPath.DXRouteStep step : path.getSteps()) {
                if (steps.length() > 0)
                    steps.append(" > ");
                // Step names are joined with " > ". For example, route types 3 then 0 give "室内 >
                // 驾车".
                steps.append(STEP_NAMES[step.mRouteType]);
            }
            final int index = i;
            // Each entry shows duration and distance on the first line and the chain of steps on
            // the second.
            TextView pathView = createText(DXUIViewUtils.getDurationText(path.mDuration) + "  "
                    + DXUIViewUtils.distanceStrFromInteger(path.mDistance) + "\n" + steps, 16,
                    i == mSelectedPath ? DXUIViewUtils.highlightColor : Color.DKGRAY);
            pathView.setBackgroundColor(Color.WHITE);
            pathView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking only changes the selection and redraws the list; navigation starts
                    // from the bottom buttons.
                    mSelectedPath = index;
                    showPaths();
                }
            });
            mRouteLayout.addView(pathView, rowParams(LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void OnRouteSearchFailed(String message) {
        // search already emptied the list, so a failure shows only as this message.
        mMessageView.setText(message);
    }

    @Override
    public void OnRouteSearchSuccessful(DXNaviPath.DXRouteResult result) {
        mResult = result;
        // Every new result selects its first path.
        mSelectedPath = 0;
        // An empty result shows the no-route message over an empty list; otherwise the message is
        // cleared.
        mMessageView.setText(result.getPaths().size() == 0 ? "无可通行路线，请选择其他交通方式。" : "");
        showPaths();
    }

    @Override
    public void OnAMapNaviArriveDestination() {
    }

    @Override
    public void OnAMapNaviEndEmulatorNavi() {
    }

    private TextView createText(String text, int size, int color) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(Dp2Px(12), Dp2Px(4), Dp2Px(12), Dp2Px(4));
        return textView;
    }

    private LinearLayout.LayoutParams rowParams(int height) {
        // Positive heights are in dp and are converted. MATCH_PARENT and WRAP_CONTENT are negative
        // and pass through unchanged: for example, 44 becomes Dp2Px(44), and WRAP_CONTENT stays
        // -2.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height > 0 ? Dp2Px(height) : height);
        // The 1 px bottom margin lets the grey page background show as a divider under each row.
        params.setMargins(0, 0, 0, 1);
        return params;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
