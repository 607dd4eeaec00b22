/*
 * Shows the user's load-card (圈存) records seven at a time, with a page counter and next and
 * previous buttons. initViews resets startIndex to 0 and calls loadRecords. When the user is
 * logged in, loadRecords shows a 30-second wait dialog and asks BizDetailApi for the seven records
 * starting at startIndex, with LoadCardDetailsCallback as the response handler. Otherwise it opens
 * the login screen. The page buttons move startIndex by seven within the bounds set by totalCount
 * and then reload. updatePageInfo turns totalCount and startIndex into the page counter, and
 * RecordHolder binds each record row.
 */
package com.dratetia.sdobu.ui.activity.business;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.obuhelper.ui.toast.Toaster;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.adapter.base.AdapterItemListener;
import com.dratetia.sdobu.adapter.base.MyBaseAdapter;
import com.dratetia.sdobu.core.ActivityLauncher;
import com.dratetia.sdobu.core.request.BizDetailApi;
import com.dratetia.sdobu.core.utils.AmountFormatter;
import com.dratetia.sdobu.core.utils.DateFormatter;
import com.dratetia.sdobu.model.business.LoadCardWasteDto;
import com.dratetia.sdobu.model.business.LoadCardWasteIResponse;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 圈存明细
 */
@EActivity(R.layout.activity_load_card_details)
public class LoadCardDetailsActivity extends BaseActivity implements
        TopBarView.OnReturnClickListener {

    // 分页
    @ViewById(R.id.totalPage)
    protected TextView totalPageView;
    @ViewById(R.id.load_card_detail_list)
    protected ListView recordList;

    RecordHolder adapter;
    MyBaseAdapter<RecordHolder> listAdapter;

    // 标题栏
    @ViewById(R.id.title_bar)
    TopBarView titleBar;

    TimeWaitUtils waitUtils;

    /**
     * Offset of the first record on the current page. It starts at 0, and the buttons only change
     * it in steps of 7, so it stays a multiple of the page size.
     */
    int startIndex;
    int pageCount;
    /**
     * Sets the paging bounds in onNextPage and updatePageInfo. While it is 0, the next button
     * always reports the last page and the counter reads page 0 of 0.
     */
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Does nothing beyond the superclass; the views are set up in initViews once injection is
        // done.
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected final void initViews() {
        // 初始化标题栏
        titleBar.setOnReturnClickListener(this);
        // Always starts from the first page each time the views are set up.
        startIndex = 0;
        // 等待框
        waitUtils = new TimeWaitUtils(this);
        // 获取记录
        loadRecords();
    }

    private void loadRecords() {
        // 加载中...
        if (isLoggedIn()) {
            // The dialog stays up for at most 30000 ms and then shows the timeout text.
            waitUtils.startWaitThread(30000L, "正在获取圈存信息", "获取圈存信息超时");
            // The page size of 7 here must match the 7 used by updatePageInfo and the page
            // buttons, or the counter and the bounds drift from the data.
            BizDetailApi.loadCardWastes(this, settings.get("token_key"),
                    startIndex, 7, callback);
        } else {
            ActivityLauncher
                    .startActivityForResultByName(this,
                            "com.dratetia.sdobu.ui.activity.customer.CguLoginActivity_");
        }
    }

    /**
     * 根据记录总数更新分页信息，每页7条
     */
    void updatePageInfo() {
        // Ceiling division by the page size. For example, totalCount 15 gives 15 / 7 + 1 = 3
        // pages, while 14 gives exactly 2.
        if (totalCount % 7 == 0) {
            pageCount = totalCount / 7;
        } else {
            pageCount = totalCount / 7 + 1;
        }
        // The current page is startIndex / 7 + 1. For example, startIndex 14 with totalCount 15
        // shows page 3 of 3, and totalCount 0 shows page 0 of 0.
        String pageText = String.format("第%d页/共%d页",
                Integer.valueOf(totalCount != 0 ? startIndex / 7 + 1 : 0),
                Integer.valueOf(pageCount));
        totalPageView.setText(pageText);
    }

    /**
     * 获取圈存明细Callback
     */
    private final ResponseHandler<LoadCardWasteIResponse> callback = new LoadCardDetailsCallback(
            this);

    /**
     * 标题栏返回按钮响应
     */
    @Override
    public final void onReturnClick() {
        finish();
    }

    /**
     * 下一页按钮响应
     */
    @Click(R.id.nextPage)
    public final void onNextPage() {
        // Refuses to go past the last record. For example, with totalCount 14 and startIndex 7, 7
        // + 7 >= 14, so the toast shows and no request is made.
        if (startIndex + 7 >= totalCount) {
            Toaster.show(LoadCardDetailsActivity.this, "当前已经是最后一页");
        } else {
            startIndex += 7;
            loadRecords();
        }
    }

    /**
     * 上一页按钮响应
     */
    @Click(R.id.lastPage)
    public final void onLastPage() {
        // At startIndex 0 the new offset would be -7, so only the first-page toast shows.
        if (startIndex - 7 < 0) {
            Toaster.show(LoadCardDetailsActivity.this, "当前已经是第一页");
        } else {
            startIndex -= 7;
            loadRecords();
        }
    }

    /**
     * 列表项适应器
     */
    final class RecordHolder extends AdapterItemListener {

        List<LoadCardWasteDto> records;

        private TextView titleView;
        private TextView moneyView;
        private TextView orderTimeView;
        private TextView orderStateView;

        public RecordHolder(List<LoadCardWasteDto> records) {
            this.records = records;
        }

        @Override
        public final void onItemSelected(int position) {
            // position indexes records, and the same record feeds the card number, amount, time
            // and result fields.
            titleView.setText(records.get(position).getCardNo());

            // 记录金额
            moneyView.setText(AmountFormatter.formatAmount(records.get(position)
                    .getMoney()));

            // 订单时间
            Date timeStr = records.get(position).getCreateTime();
            String orderTime = DateFormatter.format(timeStr, "yyyy-MM-dd HH:mm");
            orderTimeView.setText(orderTime);
            String state_result = records.get(position).getResult();
            Logger.logInfo(LoadCardDetailsActivity.this, "圈存结果："+ state_result);
            // The string "0" is matched before any parsing and is the only value shown in green.
            if ("0".equals(state_result)) {
                orderStateView.setText("圈存成功");
                orderStateView.setTextColor(Color.GREEN);
            }else{
                // Defaults for the parse below. A null or empty result stays at -1 and shows 未处理,
                // and a number not listed in the switch keeps 未知状态. A non-numeric string makes
                // Integer.parseInt throw NumberFormatException.
                int state = -1;
                String stateStr = "未知状态";
                if (state_result != null && state_result.length() > 0) {
                    state = Integer.parseInt(state_result);

                }
                switch (state) {
                case -1:
                    stateStr = "未处理";
                    break;
                case 0:
                    stateStr = "圈存成功";
                    break;
                case 1:
                    stateStr = "圈存失败";
                    break;
                case 2:
                    stateStr = "黑名单卡";
                    break;
                case 3:
                    stateStr = "挂失卡";
                    break;
                case 4:
                    stateStr = "注销卡";
                    break;
                case 5:
                    stateStr = "销毁卡";
                    break;
                case 6:
                    stateStr = "其他非法卡";
                    break;
                case 7:
                    stateStr = "圈存金额非法";
                    break;
                case 12:
                    stateStr = "重复交易";
                    break;
                }

                // Every result other than "0" ends here and is shown in red, whatever its text.
                orderStateView.setText(stateStr);
                orderStateView.setTextColor(Color.RED);
            }


        }

        @Override
        public final void onViewClick(View root) {
            // Caches the four child views of the row, which onItemSelected fills in for a
            // position.
            titleView = (TextView) root.findViewById(R.id.title);
            moneyView = (TextView) root.findViewById(R.id.money);
            orderTimeView = (TextView) root.findViewById(R.id.order_time);
            orderStateView = (TextView) root.findViewById(R.id.order_state);
        }
    }

}
