/*
 * Shows the details of a bound OBU from the ObuBindDto passed in under "bindObuDtoKey": OBU ID,
 * MAC address, ID card number and holder name. initViews fills the four text views and sets
 * shouldReturnResult to true. onReturnClick finishes the activity and sets result code 1029 first
 * while that flag is true. requestCallback holds an UnbindResponseCallback tied to this activity.
 */
package com.dratetia.sdobu.ui.activity.bindobu;

import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.sdobu.R;
import com.dratetia.sdobu.core.utils.CommonIResponse;
import com.dratetia.sdobu.model.bindobu.ObuBindDto;
import com.dratetia.sdobu.ui.UiUtils.TimeWaitUtils;
import com.dratetia.sdobu.ui.activity.BaseActivity;
import com.dratetia.sdobu.ui.view.TopBarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 显示obu界面
 */

@EActivity(R.layout.activity_show_bind_obu)
public class ShowBindObuActivity extends BaseActivity implements TopBarView.OnReturnClickListener {

    // 标题栏
    @ViewById(R.id.title_bar)
    TopBarView titleBar;
    //定时等待模块
    TimeWaitUtils timeWait;

    /**
     * 显示控件
     */
    @ViewById(R.id.my_obu_name)
    protected TextView obuNameView;
    /**
     * OBUID
     */
    @ViewById(R.id.my_obu_id)
    protected TextView obuIdView;

    /**
     * Receives the MAC address from the DTO.
     */
    @ViewById(R.id.my_obu_addr)
    protected TextView obuAddrView;
    /**
     * Receives the ID card number from the DTO.
     */
    @ViewById(R.id.my_obu_id_card_no)
    protected TextView idCardNoView;

    // 返回时是否设置结果
    boolean shouldReturnResult;

    @AfterViews
    protected final void initViews() {
        // The flag starts true (title-bar return sets result 1029); an unbind reply clears it.
        shouldReturnResult = true;
        //添加定时等待模块
        timeWait = new TimeWaitUtils(this);

        // The key must match the one BindObuActivity uses when it puts the DTO into the Bundle.
        ObuBindDto bindObuDto = getIntent().getParcelableExtra("bindObuDtoKey");
        // A missing DTO is logged as null rather than dereferenced.
        Logger.logInfo(this, ">>>>" + (bindObuDto != null ? bindObuDto.getObuId() : null));
        // Without a DTO the four views keep their layout text.
        if (bindObuDto != null) {
            obuIdView.setText(bindObuDto.getObuId());
            obuAddrView.setText(bindObuDto.getMacAddress());
            idCardNoView.setText(bindObuDto.getIdNumber());
            // obuNameView receives the DTO's holder name, not the OBU ID.
            obuNameView.setText(bindObuDto.getName());
        }
        // 顶部标题栏添加监听
        titleBar.setOnReturnClickListener(this);
    }

    @Override
    public final void onReturnClick() {
		/* 根据标志决定返回结果 */
        if (shouldReturnResult) {
            // Result 1029 is set only while the flag is true; otherwise the activity finishes with
            // whatever result was already set.
            setResult(1029);
        }
        finish();
    }

    // 解绑OBU的回调
    ResponseHandler<CommonIResponse> requestCallback = new UnbindResponseCallback(this);
    /**
     * Holds the runtime class's simple name, for example "ShowBindObuActivity_" when the subclass
     * is the running instance.
     */
    private final String logTag = this.getClass().getSimpleName();
}
