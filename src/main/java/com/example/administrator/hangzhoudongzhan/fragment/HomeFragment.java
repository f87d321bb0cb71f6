/*
 * Builds the home screen: onCreateView binds the views, creates the HomeApi client, reads the
 * saved language, wires adapters and listeners, and then loadData fires independent requests for
 * the banner, the daily strip, the departure or arrival board, the news list and the service tile.
 * Every request passes through request, which runs it via RxHttp and toasts any error message. The
 * daily and news lists belong to the fragment and are refilled in place, so each adapter and its
 * click handler index the same list. Entry tiles open activities or dialogs, some of which chain
 * further requests.
 */
package com.example.administrator.hangzhoudongzhan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.DaXiMapActivity;
import com.example.administrator.hangzhoudongzhan.activity.InterlligentParkingActivity;
import com.example.administrator.hangzhoudongzhan.activity.LateQueryActivity;
import com.example.administrator.hangzhoudongzhan.activity.NewsContentActivity;
import com.example.administrator.hangzhoudongzhan.activity.PartyActivity;
import com.example.administrator.hangzhoudongzhan.activity.SelfDrivingActivity;
import com.example.administrator.hangzhoudongzhan.activity.SubwayMessageActivity;
import com.example.administrator.hangzhoudongzhan.activity.TaxiActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransitMsgActivity;
import com.example.administrator.hangzhoudongzhan.activity.TransportActivity;
import com.example.administrator.hangzhoudongzhan.activity.WebActivity;
import com.example.administrator.hangzhoudongzhan.adapter.CityListAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.CityStationListAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.DailyRecycleViewAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.HomeTableViewAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.HotNewsRecycleViewAdapter;
import com.example.administrator.hangzhoudongzhan.adapter.RollPagerAdapter;
import com.example.administrator.hangzhoudongzhan.base.BaseFragment;
import com.example.administrator.hangzhoudongzhan.bean.AdvertisementBean;
import com.example.administrator.hangzhoudongzhan.bean.BigScreenContentBean;
import com.example.administrator.hangzhoudongzhan.bean.CityBean;
import com.example.administrator.hangzhoudongzhan.bean.NewsBean;
import com.example.administrator.hangzhoudongzhan.bean.ServiceBean;
import com.example.administrator.hangzhoudongzhan.bean.UrlBean;
import com.example.administrator.hangzhoudongzhan.bean.WebBean;
import com.example.administrator.hangzhoudongzhan.helper.CustomToolbarHelper;
import com.example.administrator.hangzhoudongzhan.helper.GlideHelper;
import com.example.administrator.hangzhoudongzhan.listener.FragmentCallBack;
import com.example.administrator.hangzhoudongzhan.listener.OnItemClickListener;
import com.example.administrator.hangzhoudongzhan.net.ApiSubscriber;
import com.example.administrator.hangzhoudongzhan.net.Novate;
import com.example.administrator.hangzhoudongzhan.net.ResponseEntity;
import com.example.administrator.hangzhoudongzhan.net.RxHttp;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnErrorListener;
import com.example.administrator.hangzhoudongzhan.net.SubscriberOnNextListener;
import com.example.administrator.hangzhoudongzhan.net.api.HomeApi;
import com.example.administrator.hangzhoudongzhan.net.api.TicketApi;
import com.example.administrator.hangzhoudongzhan.view.TableView;
import com.example.administrator.hangzhoudongzhan.view.binner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 首页：轮播图、出发/到达大屏、日常、热点新闻、服务，以及各入口
 */
public class HomeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; each is null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_toolbar_right_img)
    ImageView ivToolbarRightImg;
    @BindView(R.id.home_banner)
    RollPagerView homeBanner;
    @BindView(R.id.home_navigation)
    RelativeLayout homeNavigation;
    @BindView(R.id.home_ticketing)
    RelativeLayout homeTicketing;
    @BindView(R.id.station_traffic)
    RelativeLayout stationTraffic;
    @BindView(R.id.home_late_query)
    RelativeLayout homeLateQuery;
    @BindView(R.id.home_radioOut)
    RadioButton homeRadioOut;
    @BindView(R.id.home_radioArrive)
    RadioButton homeRadioArrive;
    @BindView(R.id.home_radioGroup)
    RadioGroup homeRadioGroup;
    @BindView(R.id.home_table)
    TableView homeTable;
    @BindView(R.id.home_daily_recycle)
    RecyclerView homeDailyRecycle;
    @BindView(R.id.home_hotnews_recycle)
    RecyclerView homeHotnewsRecycle;
    @BindView(R.id.train_re)
    RelativeLayout trainRe;
    @BindView(R.id.plan_re)
    RelativeLayout planRe;
    @BindView(R.id.big_bus_re)
    RelativeLayout bigBusRe;
    @BindView(R.id.subway_re)
    RelativeLayout subwayRe;
    @BindView(R.id.transit_re)
    RelativeLayout transitRe;
    @BindView(R.id.home_service_iv)
    ImageView homeServiceIv;
    @BindView(R.id.home_service_tv)
    TextView homeServiceTv;

    /**
     * Created once per onCreateView; every request method uses it, so none may run before the view
     * is created.
     */
    private HomeApi homeApi;
    /**
     * Language code from preference file dongzhan, sent with most requests so content matches it;
     * it is read once per view creation, so a change applies only after the view is rebuilt.
     */
    private String lang;
    /**
     * Backing list shared with dailyAdapter; it is cleared and refilled, never replaced, so the
     * adapter and click handler keep the same reference.
     */
    private List<AdvertisementBean> dailyBeans = new ArrayList<>();
    /**
     * Backing list shared with newsAdapter, refilled in place like dailyBeans.
     */
    private List<NewsBean> newsBeans = new ArrayList<>();
    private DailyRecycleViewAdapter dailyAdapter;
    private HotNewsRecycleViewAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any bound field below is touched; until then they are null.
        ButterKnife.bind(this, v);
        new CustomToolbarHelper(getActivity(), toolbar).showToolBarTitle(getString(R.string.app_name));
        homeApi = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(HomeApi.class);
        // Falls back to zh when the key has never been saved.
        lang = new SPUtils("dongzhan").getString("language", "zh");

        dailyAdapter = new DailyRecycleViewAdapter(dailyBeans);
        // Horizontal strip, unlike the vertical news list below.
        homeDailyRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        homeDailyRecycle.setAdapter(dailyAdapter);
        dailyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes dailyBeans, the same list the adapter draws, so the tapped
                // item's address is the one opened.
                openWeb(dailyBeans.get(position).getUrl());
            }
        });
        newsAdapter = new HotNewsRecycleViewAdapter(newsBeans);
        homeHotnewsRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so this list does not scroll by itself and moves with the screen
        // as a whole.
        homeHotnewsRecycle.setNestedScrollingEnabled(false);
        homeHotnewsRecycle.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsBean bean = newsBeans.get(position);
                // Passes the news image, title and body under the extras img, title and data, all
                // taken from the tapped item.
                startActivity(new Intent(getActivity(), NewsContentActivity.class).putExtra("img", bean.getThumb())
                        .putExtra("title", bean.getName()).putExtra("data", bean.getContent()));
            }
        });
        homeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // true only when the departure button is the checked one, giving cate 1; any other
                // id, even -1 after a clear, loads arrivals with cate 2.
                getTableData(checkedId == R.id.home_radioOut);
            }
        });
        homeServiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PartyActivity.class));
            }
        });
        // Runs after all adapters and listeners are set, so every response finds its target ready.
        loadData();
        return v;
    }

    private void loadData() {
        // Requested with type 1; its results feed the banner only.
        request(homeApi.getAdver("YOUR_AUTH_KEY", "1", lang), new SubscriberOnNextListener<List<AdvertisementBean>>() {
            @Override
            public void onNext(List<AdvertisementBean> banners) {
                // A null list leaves the current banner as it is; an empty list gives a banner
                // with no images.
                if (banners != null) {
                    List<String> ims = new ArrayList<>();
                    for (AdvertisementBean bean : banners) {
                        ims.add(bean.getThumb());
                    }
                    // Only the thumbs reach the banner adapter, and a new adapter replaces the old
                    // one on each response.
                    homeBanner.setAdapter(new RollPagerAdapter(homeBanner, ims, getActivity()));
                }
            }
        });
        // Requested with type 2; its results fill the daily strip.
        request(homeApi.getAdver("YOUR_AUTH_KEY", "2", lang), new SubscriberOnNextListener<List<AdvertisementBean>>() {
            @Override
            public void onNext(List<AdvertisementBean> adverts) {
                if (adverts != null) {
                    // Clear then addAll keeps the list object that the click handler reads, then
                    // the adapter redraws it.
                    dailyBeans.clear();
                    dailyBeans.addAll(adverts);
                    dailyAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loads the side matching the radio state at this moment, so the first board agrees with
        // the checked button.
        getTableData(homeRadioOut.isChecked());
        request(homeApi.getNews("YOUR_AUTH_KEY", lang), new SubscriberOnNextListener<List<NewsBean>>() {
            @Override
            public void onNext(List<NewsBean> news) {
                if (news != null) {
                    // Refilled in place for the same reason as dailyBeans, keeping taps and rows
                    // aligned.
                    newsBeans.clear();
                    newsBeans.addAll(news);
                    newsAdapter.notifyDataSetChanged();
                }
            }
        });
        request(homeApi.service_img("YOUR_AUTH_KEY"), new SubscriberOnNextListener<ServiceBean>() {
            @Override
            public void onNext(ServiceBean service) {
                if (service != null) {
                    // A null service leaves the tile with whatever the layout shows.
                    GlideHelper.setImg(service.getThumb(), homeServiceIv);
                    homeServiceTv.setText(service.getName());
                }
            }
        });
    }

    /**
     * 大屏：出发（cate 1）或到达（cate 2）车次
     */
    private void getTableData(final boolean out) {
        // out is final so the callback below still knows which side was asked for when the reply
        // arrives.
        request(homeApi.getTableData("YOUR_AUTH_KEY", out ? "1" : "2", lang), new SubscriberOnNextListener<List<BigScreenContentBean>>() {
            @Override
            public void onNext(List<BigScreenContentBean> trains) {
                if (trains != null) {
                    // Header names come from the string array for the chosen side; the header and
                    // the adapter are built from the same array.
                    String[] header = getResources().getStringArray(out ? R.array.home_table_out : R.array.home_table_arrive);
                    homeTable.setHeader(header);
                    // data is set directly as well as passed to the new adapter, so the table and
                    // its adapter hold the same list.
                    homeTable.data = trains;
                    homeTable.setAdapter(new HomeTableViewAdapter(homeTable, trains, header));
                }
            }
        });
    }

    /**
     * The generic T ties the response type to the listener type, so a mismatched listener fails to
     * compile. RxHttp runs the observable with the activity as context; ApiSubscriber hands the T
     * carried by ResponseEntity to next, and errors arrive as message strings shown in a long
     * toast.
     */
    private <T> void request(Observable<ResponseEntity<T>> observable, SubscriberOnNextListener<T> next) {
        RxHttp.with(getActivity()).setObservable(observable).subscriber(new ApiSubscriber<T>(next, new SubscriberOnErrorListener<String>() {
            @Override
            public void onError(String message) {
                ToastUtils.showLongToast(message);
            }
        }));
    }

    private void openWeb(String url) {
        // Every page opened from this screen goes to WebActivity with its address under the extra
        // url.
        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url));
    }

    /**
     * 票务：用票、售票、改签规则页面
     */
    private void showTicketing() {
        // Item labels come from the array home_ticketing; each tap sends one request and opens its
        // reply.
        new AlertDialog.Builder(getActivity()).setItems(R.array.home_ticketing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A TicketApi client is built on each tap rather than kept in a field.
                TicketApi api = new Novate.NetworkApiBuilder(getActivity()).build().getRetrofit().create(TicketApi.class);
                // Item index picks the endpoint: 0 the_Ticket, 1 sell_Ticket, any other index
                // change_back; e.g. tapping the third item (which 2) calls change_back with the
                // current lang.
                Observable<ResponseEntity<UrlBean>> observable = which == 0 ? api.the_Ticket("YOUR_AUTH_KEY", lang)
                        : which == 1 ? api.sell_Ticket("YOUR_AUTH_KEY", lang) : api.change_back("YOUR_AUTH_KEY", lang);
                request(observable, new SubscriberOnNextListener<UrlBean>() {
                    @Override
                    public void onNext(UrlBean urlBean) {
                        // A null reply opens nothing.
                        if (urlBean != null) {
                            openWeb(urlBean.getUrl());
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * 火车：先选城市，再选车站，打开该站的网页
     */
    private void showCities() {
        // Two nested dialogs follow the reply: cities first, then that city's stations, then a
        // request for the picked station's page.
        request(homeApi.getCityList("YOUR_AUTH_KEY", lang), new SubscriberOnNextListener<List<CityBean>>() {
            @Override
            public void onNext(final List<CityBean> cities) {
                // Null list: no dialog at all.
                if (cities == null) {
                    return;
                }
                // Final so the click handler below can mark the picked row.
                final CityListAdapter cityAdapter = new CityListAdapter(getActivity(), cities);
                new AlertDialog.Builder(getActivity()).setAdapter(cityAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the picked city in its adapter before the station dialog opens.
                        cityAdapter.setCheckPosition(which);
                        // Final so the nested handler can index it; it holds only the picked
                        // city's stations.
                        final List<CityBean.RailwayListBean> stations = cities.get(which).getRailwayList();
                        CityStationListAdapter stationAdapter = new CityStationListAdapter(getActivity());
                        stationAdapter.setData(stations);
                        // The station dialog's title is the picked city's name.
                        new AlertDialog.Builder(getActivity()).setTitle(cities.get(which).getCityName()).setAdapter(stationAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This inner which shadows the outer one and indexes stations, not
                                // cities; the station's railway name is the request key.
                                request(homeApi.getWebUrl("YOUR_AUTH_KEY", stations.get(which).getRailwayName()), new SubscriberOnNextListener<WebBean>() {
                                    @Override
                                    public void onNext(WebBean webBean) {
                                        if (webBean != null) {
                                            openWeb(webBean.getUrl());
                                        }
                                    }
                                });
                            }
                        }).show();
                    }
                }).show();
            }
        });
    }

    /**
     * 交通换乘：出租车、机场大巴、自驾停车
     */
    private void showTraffic() {
        // Item labels come from the array home_traffic; each index maps to one activity below.
        new AlertDialog.Builder(getActivity()).setItems(R.array.home_traffic, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the taxi screen, 1 the terminal bus list, 2 self-driving, and any
                // index from 3 up, e.g. 3, falls to parking.
                if (which == 0) {
                    startActivity(new Intent(getActivity(), TaxiActivity.class));
                } else if (which == 1) {
                    // TransportActivity gets the terminal string as tag; the big bus tile sends
                    // the transit string instead, so one activity serves both lists.
                    startActivity(new Intent(getActivity(), TransportActivity.class).putExtra("tag", getString(R.string.terminal)));
                } else if (which == 2) {
                    startActivity(new Intent(getActivity(), SelfDrivingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), InterlligentParkingActivity.class));
                }
            }
        }).show();
    }

    /**
     * ButterKnife routes clicks on all nine listed ids here; an id missing from this list never
     * reaches the switch.
     */
    @OnClick({R.id.home_navigation, R.id.home_ticketing, R.id.station_traffic, R.id.home_late_query, R.id.train_re,
            R.id.plan_re, R.id.big_bus_re, R.id.subway_re, R.id.transit_re})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_navigation:
                // Opens the map with id mainPage.
                startActivity(new Intent(getActivity(), DaXiMapActivity.class).putExtra("id", "mainPage"));
                break;
            case R.id.home_ticketing:
                showTicketing();
                break;
            case R.id.station_traffic:
                showTraffic();
                break;
            case R.id.home_late_query:
                startActivity(new Intent(getActivity(), LateQueryActivity.class));
                break;
            case R.id.train_re:
                showCities();
                break;
            // The cast assumes the host activity implements FragmentCallBack; any other host makes
            // it throw ClassCastException.
            case R.id.plan_re:
                ((FragmentCallBack) getActivity()).getMainActivity().showGoDzFragment();
                break;
            case R.id.big_bus_re:
                // Same activity as the terminal entry in showTraffic, told apart only by the tag
                // extra.
                startActivity(new Intent(getActivity(), TransportActivity.class).putExtra("tag", getString(R.string.transit)));
                break;
            case R.id.subway_re:
                startActivity(new Intent(getActivity(), SubwayMessageActivity.class));
                break;
            case R.id.transit_re:
                startActivity(new Intent(getActivity(), TransitMsgActivity.class));
                break;
        }
    }
}
