/*
 * A RecyclerView laid out by a GridLayoutManager with one column per header entry. Each
 * set...Content stores a list, and the matching refresh...Table builds an adapter. For the pay and
 * subway tables, the header cells and then each row's cells go into one flat list, which the grid
 * wraps every columnCount cells. setHeader must be called before any refresh, since the refresh
 * methods read header.
 */
package com.example.administrator.hangzhoudongzhan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.adapter.LateQueryTableViewAdapter;
import com.example.administrator.hangzhoudongzhan.bean.BigScreenContentBean;
import com.example.administrator.hangzhoudongzhan.bean.LateQueryBean;
import com.example.administrator.hangzhoudongzhan.bean.OneKeyPaymentTableBean;
import com.example.administrator.hangzhoudongzhan.bean.SubwayTableDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表格：一个按列数分格的 RecyclerView，表头在前，之后逐行铺开单元格。
 * 大屏（首页）的行由 HomeTableViewAdapter/TableViewAdapter 从 data 读出；晚点、缴费、地铁表由 set...Content 后 refresh...Table 画出。
 */
public class TableView extends RecyclerView {

    public List<BigScreenContentBean> data = new ArrayList<>();
    public TableItemClickListener mTableItemClickListener;
    /**
     * Stays 1 until setHeader sets it to the header length.
     */
    public int columnCount = 1;
    private String[] header;
    private List<LateQueryBean> lateList;
    private List<OneKeyPaymentTableBean> payList;
    private List<SubwayTableDataBean> subwayList;

    public interface TableItemClickListener {
        void itemClickListener(String text, int row, int col);
    }

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned off so the table does not scroll on its own inside a scrolling parent.
        setNestedScrollingEnabled(false);
    }

    /** 表头，列数随之而定 */
    public TableView setHeader(String... header) {
        this.header = header;
        columnCount = header.length;
        setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        return this;
    }

    public TableView setLateQuertContent(List<LateQueryBean> list) {
        lateList = list;
        return this;
    }

    public void refreshLateTable() {
        setAdapter(new LateQueryTableViewAdapter(this, lateList, header));
    }

    public TableView setPayTableContent(List<OneKeyPaymentTableBean> list) {
        payList = list;
        return this;
    }

    public void refreshPayTable() {
        // Each row adds three cells, so the header should have three entries; with two rows the
        // list holds 3 + 6 = 9 cells, giving three grid rows. A different header length shifts
        // cells across rows.
        List<String> cells = new ArrayList<>(Arrays.asList(header));
        for (OneKeyPaymentTableBean bean : payList) {
            cells.add(bean.getColumn_name());
            cells.add(bean.getDetal());
            cells.add(bean.getRemarks());
        }
        setAdapter(new CellAdapter(cells));
    }

    public TableView setSubWayTableContent(List<SubwayTableDataBean> list) {
        subwayList = list;
        return this;
    }

    public void refreshSubWayTable() {
        // Each row adds four cells: platform, first time, last time and real time, so a four-entry
        // header keeps the columns aligned.
        List<String> cells = new ArrayList<>(Arrays.asList(header));
        for (SubwayTableDataBean bean : subwayList) {
            cells.add(bean.getPlatform());
            cells.add(bean.getFirstTime());
            cells.add(bean.getLastTime());
            cells.add(bean.getRealTime());
        }
        setAdapter(new CellAdapter(cells));
    }

    /** 缴费、地铁表的单元格：表头灰色小字，其余深色 */
    private class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> cells;

        CellAdapter(List<String> cells) {
            this.cells = cells;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cell, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView title = holder.itemView.findViewById(R.id.title);
            // The first columnCount positions are the header cells.
            boolean head = position < columnCount;
            title.setTextColor(Color.parseColor(head ? "#999999" : "#333333"));
            title.setTextSize(head ? 12 : 14);
            title.setText(cells.get(position));
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }
}
