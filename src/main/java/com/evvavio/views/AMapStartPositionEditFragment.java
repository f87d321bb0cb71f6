/*
 * Builds the start-point choice screen entirely in code: a blue title bar with a back icon, and
 * below it a row of three equal-width options. Each option is tagged with its index, and onClick
 * acts on that tag. Tag 0 goes back and asks DXMapAPI for a route from the current location, and
 * tag 1 asks for a route from the configured indoor default start point and floor. Tag 2 sends a
 * selectStartPoint command. Both route requests use the destination stored on DXMapAPI.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.InOutDoorConfig;
import com.velsanix.map.fragment.DXBaseFragment;
import com.evvavio.api.EvvaVio;
import com.evvavio.mapstate.DXMapAPI;
import com.evvavio.utlis.DXUIViewUtils;

/**
 * 选择路径起点
 * 1-我的位置
 * 2-室内默认
 * 3-地图选点
 */
public class AMapStartPositionEditFragment extends DXBaseFragment implements View.OnClickListener {

    /**
     * Root view returned by onCreateView; the title bar and the option row are placed inside it.
     */
    protected RelativeLayout m_relativeLayoutAll;
    protected TextView textView_title;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup p_currentParentView,
                             @Nullable Bundle p_savedInstanceState) {

        m_relativeLayoutAll = new RelativeLayout(getActivity());
        m_relativeLayoutAll.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // The title bar takes this id plus 1, and the option row uses that id to sit below it.
        m_relativeLayoutAll.setId(RELATIVE_ALL_ID);

        //region 创建Title面板
        RelativeLayout titleRelativeLayout = new RelativeLayout(getActivity());
        titleRelativeLayout.setBackgroundColor(Color.parseColor("#249DDD"));
        titleRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, Dp2Px(50)));

        // Back icon, 26 dp square, vertically centered at the start edge with a 12 dp margin.
        RelativeLayout.LayoutParams backviewLayoutParams = new RelativeLayout.LayoutParams
                (Dp2Px(26), Dp2Px(26));
        backviewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_newback.png"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls Exit on the shared EvvaVio instance rather than sending a goBack command.
                EvvaVio.getInstance().Exit();

            }
        });

        backviewLayoutParams.setMargins(Dp2Px(12),0,0,0);
        titleRelativeLayout.addView(imageView,backviewLayoutParams);

        titleRelativeLayout.setId(RELATIVE_ALL_ID +1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView_title = new TextView(getActivity());
        textView_title.setText("请选择起点");
        textView_title.setTextSize(23);
        textView_title.setTextColor(Color.parseColor("#ffffff"));
        titleRelativeLayout.addView(textView_title,titleParams);

        m_relativeLayoutAll.addView(titleRelativeLayout);

        // Parallel arrays: index i pairs an icon with its label and becomes that option's tag, so
        // their order must match the cases in onClick.
        String[] imageList = new String[]{"current_location.png","my_favorites.png","map_select_point.png"};
        String[] textList = new String[]{"我的位置","室内默认","地图选点"};

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, Dp2Px(40));
        // Placed under the title bar, with 5 dp of margin above and below.
        linearLayoutParams.addRule(RelativeLayout.BELOW,RELATIVE_ALL_ID +1);
        linearLayoutParams.setMargins(0,Dp2Px(5),0,Dp2Px(5));
        linearLayout.setLayoutParams(linearLayoutParams);
        m_relativeLayoutAll.addView(linearLayout);
        // Three passes, one for each entry of both arrays.
        for(int i=0; i<3; i++) {
            String image = imageList[i];
            String text = textList[i];

            LinearLayout linearLayout1 = new LinearLayout(getActivity());
            linearLayout1.setGravity(Gravity.CENTER);
            ImageView image1 = new ImageView(getActivity());
            image1.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale(image));
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams
                    (Dp2Px(20), Dp2Px(20));
            imageLayoutParams.setMargins(0,0, Dp2Px(3), 0);
            linearLayout1.addView(image1,imageLayoutParams);

            TextView textView = new TextView(getActivity());
            textView.setText(text);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, Dp2Px(40));
            linearLayout1.addView(textView,textLayoutParams);

            LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A weight of 1 on each of the three options gives every option a third of the row.
            linearLayoutParams1.weight = 1;
            // onClick parses this Integer tag to choose the action.
            linearLayout1.setTag(i);
            linearLayout1.setOnClickListener(this);
            linearLayout.addView(linearLayout1,linearLayoutParams1);
        }
        return m_relativeLayoutAll;
    }

    @Override
    public void onClick(View view) {
        // Turns the tag back into the index set in onCreateView: 0, 1 or 2.
        int clickId = Integer.parseInt(view.getTag().toString());
        DXMapAPI mapAPI = DXMapAPI.getInstance();
        switch (clickId) {
            case 0:
                // goBack is sent before the route request, the same order the map picker's start
                // callback uses.
                EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("goBack"));
                mapAPI.calculateRouteFromCurrentLocation();

                break;
            case 1:
                // Start position and floor come from the shared indoor config. x and y fill the
                // two slots that take longitude and latitude in the map picker's call, and the
                // type is indoorpoi with an empty name.
                InOutDoorConfig.DXPoint defaultPoint = InOutDoorConfig.getInstance().mStartPosition;
                String defaultFLoorId = InOutDoorConfig.getInstance().mStartFloorId;
                mapAPI.calculateRoute(defaultPoint.x, defaultPoint.y, defaultFLoorId, "",
                        "indoorpoi", mapAPI.targetPoiLon, mapAPI.targetPoiLat,
                        mapAPI.targetFLID, mapAPI.targetPoiName, mapAPI.targetPoiType);

                break;
            case 2:
                // No route is requested here; this option only sends the selectStartPoint command.
                EvvaVio.getInstance().OnReceiveCommand(DXUIViewUtils.createCommand("selectStartPoint"));
                break;
            default:
                break;
        }
    }

}
