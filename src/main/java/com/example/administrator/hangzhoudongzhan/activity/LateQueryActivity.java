/*
 * Collects a station name and a date for a late query and hands both to LateQueryMesActivity.
 * initViews binds the views, then initTimeData sets timeText to today's date and fills the three
 * picker columns before initPickView builds the picker. Choosing in the picker overwrites both
 * timeText and the label. The query button checks that the station and timeText are non-empty
 * before it starts the next screen with the "station" and "timeText" extras.
 */
package com.example.administrator.hangzhoudongzhan.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LateQueryActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.late_query_edit)
    EditText lateQueryEdit;
    @BindView(R.id.late_query_text)
    TextView lateQueryText;
    @BindView(R.id.late_query_re)
    RelativeLayout lateQueryRe;
    @BindView(R.id.late_query_btn)
    Button lateQueryBtn;
    private CustomToolbarHelper helper;
    /**
     * Built once in initPickView and null until initTimeData has run, which the click handler
     * guards against.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Picker columns; the option indexes from the select callback index straight into these lists,
     * so list order is the order shown.
     */
    private List<String> yearList=new ArrayList<>();
    private List<String> mouthList=new ArrayList<>();
    private List<String> dayList=new ArrayList<>();
    /**
     * The date sent as the "timeText" extra; it starts as today in y-m-d form and is replaced by
     * the picker's joined labels.
     */
    private String timeText;
    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_late_query);
        ButterKnife.bind(this);
        // Has to run after ButterKnife.bind because it writes to lateQueryText.
        initTimeData();

        helper = new CustomToolbarHelper(this, toolbar);
        helper.showToolBarLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper.showToolBarTitle(getResources().getString(R.string.late_query));
    }
    private void initTimeData() {
        Calendar calendar=Calendar.getInstance();
        int y=calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added: a January fifth gives month 1 and day 5,
        // shown without zero padding as y-1-5.
        int m=calendar.get(Calendar.MONTH)+1;
        int d=calendar.get(Calendar.DAY_OF_MONTH);
        timeText=y+"-"+m+"-"+d;
        lateQueryText.setText(timeText);

        int limitY=12;
        for (int i=0;i<limitY;i++){
            yearList.add(String.valueOf(y)+"年");

        }
        // Twelve month labels in order, so option index 0 maps to month 1.
        for (int i=1;i<=12;i++){
            mouthList.add(String.valueOf(i)+"月");
        }

        // Thirty-one day labels, so option index 0 maps to day 1.
        for (int i=1;i<=31;i++){
            dayList.add(String.valueOf(i)+"日");
        }
        initPickView();
    }

    private void initPickView() {
        optionsPickerView=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Joins the three labels without separators; indexes 0, 2 and 4 give the first
                // year label followed by 3月5日.
                String tx=yearList.get(options1)+mouthList.get(option2)+dayList.get(options3);
                timeText=tx;
                lateQueryText.setText(tx);
            }
        })
                .setCancelText(getResources().getString(R.string.cancle))
                .setSubmitText(getResources().getString(R.string.determine))
                .setTitleSize(15)
                .setTitleText(getResources().getString(R.string.select_time))
                .setContentTextSize(15)
                .setOutSideCancelable(true)
                .setBackgroundId(0x32000000)
                .setTitleColor(getResources().getColor(R.color.dialog_text))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.dialog_text))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        // Hands the three lists to the picker as its three columns.
        optionsPickerView.setNPicker(yearList,mouthList,dayList);

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.late_query_re, R.id.late_query_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.late_query_re:
                // The guard covers a tap that arrives before the picker has been built.
                if (optionsPickerView!=null){
                    optionsPickerView.show();
                }
                break;
            case R.id.late_query_btn:
                // Both the trimmed station text and timeText must be non-empty; whitespace-only
                // input counts as empty because of the trim.
                if (!TextUtils.isEmpty(lateQueryEdit.getText().toString().trim())&&!TextUtils.isEmpty(timeText)){
                    Intent intent=new Intent(this,LateQueryMesActivity.class);
                    intent.putExtra("station",lateQueryEdit.getText().toString().trim());
                    intent.putExtra("timeText",timeText);
                    startActivity(intent);
                }else {
                    ToastUtils.showLongToast(getResources().getString(R.string.please_input_msg));
                }
                break;
        }
    }
}
