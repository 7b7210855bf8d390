/*
 * Lets the user type a person's name, search the people of one business unit, and then open a
 * paged result screen. The unit id comes from the passed function bean, or from a "buId" argument
 * when no bean is given. The search button is enabled only while the trimmed input is non-empty. A
 * click posts a first-page request for seven people, and a non-empty reply is handed to a new
 * pager fragment pushed on the stack, together with the total, unit id and name. An empty reply
 * shows an empty panel, which a back event hides before a second back pops this fragment.
 */
package com.synelio.carddesk.fragment.functionlogincontrol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupResponseBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.rsa.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this ARouter path so it can be opened by path.
 */
@Route(path = "/carddesk/FunctionLoginControlFragment")
public class FunctionLoginControlFragment extends BaseFragment {
    private View mRootView;
    private ClearEditText mGroupLoginControlEdittext;
    private TextInputLayout mGroupLoginControlInputlayout;
    private StateButton searchBtn;
    private RelativeLayout emptyRel;
    private String buId;
    private String name;
    private CardDeskFunctionResponseBean.TaskBean bean;
    public static final int REQUEST_ALLPEOPLE = 10004;
    public static final int REQUEST_ALLPEOPLE_STOP = 10005;
    /**
     * Page size sent as "size"; total keeps the count from the last successful reply.
     */
    private int pageSize = 7;
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_login_control, container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top, so a pushed result screen keeps its
        // own title.
        if (peekFragment() instanceof FunctionLoginControlFragment) {
            mActivity.setTitle(getString(R.string.teamdesk_login_control));
        }
    }


    @Override
    public void requestDatas() {
    }

    private void initView(View mRootView) {
        mGroupLoginControlEdittext = (ClearEditText) mRootView.findViewById(R.id.group_login_control_edittext);
        mGroupLoginControlInputlayout = (TextInputLayout) mRootView.findViewById(R.id.group_login_control_inputlayout);
        searchBtn = (StateButton) mRootView.findViewById(R.id.group_login_control_statebutton);
        emptyRel = (RelativeLayout) mRootView.findViewById(R.id.group_login_control_empty_rel);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllPeople();
            }
        });
        // getArguments must be non-null here; with neither a function bean nor a "buId" string,
        // buId stays null and is put into the request as null.
        bean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        if (bean == null) {
            buId = getArguments().getString("buId");
        } else {
            buId = bean.getBusinessId();
        }

        // Registers for BackListenerEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The button starts disabled because the box starts empty; the watcher re-checks the
        // trimmed text on every change, so whitespace alone keeps the button disabled.
        searchBtn.setEnabled(false);
        mGroupLoginControlEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String key = mGroupLoginControlEdittext.getText().toString().trim();
                if (StringUtils.isNullString(key)) {
                    searchBtn.setEnabled(false);
                } else {
                    searchBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * 请求全部的人员
     */
    public void getAllPeople() {

        // The trimmed text is read at click time and kept in name, so the pushed result screen can
        // repeat the same query.
        name = mGroupLoginControlEdittext.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("name", "" + name);
        // Always asks for page 1 with pageSize 7; the reply decides between showing the empty
        // panel and pushing the results.
        map.put("page", 1);
        map.put("size", pageSize);
        NoHttpUtils.httpPost("router/api?method=teamService.getCmUserInfoByBuId&version=1.0.0", map, myOnresponse, REQUEST_ALLPEOPLE);
        showProgressDialog();
    }

    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_ALLPEOPLE:
                    if (commonClass.getData() != null) {
                        if ("0".equals(commonClass.getCode())) {
                            // The reply is parsed only when data is present and the code is "0";
                            // any other code shows the server message instead.
                            CardDeskGroupResponseBean bean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupResponseBean.class);
                            total = bean.getTotal();
                            // getList must be non-null here; zero entries show the empty panel
                            // instead of navigating.
                            if (bean.getList().size() == 0) {
                                emptyRel.setVisibility(View.VISIBLE);
                            } else {
                                // Clears the input before leaving, and through the watcher this
                                // also disables the button again.
                                mGroupLoginControlEdittext.setText("");
                                emptyRel.setVisibility(View.GONE);
                                Bundle bundle = new Bundle();
                                bundle.putInt("total", total);
                                // Passes the parsed reply together with total, buId and name, so
                                // the pager can show the results and query them again.
                                bundle.putParcelable("bean", bean);
                                bundle.putString("buId", buId);
                                bundle.putString("name", name);
                                FunctionLoginControlSearchresultPagerFragment functionLoginControlSearchresultPagerFragment = new FunctionLoginControlSearchresultPagerFragment();
                                functionLoginControlSearchresultPagerFragment.setArguments(bundle);
                                pushFragment(functionLoginControlSearchresultPagerFragment);
                            }
                        } else {
                            toast("" + commonClass.getMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String msg, int what) {
            // A network failure shows the message; the progress dialog opened in getAllPeople is
            // closed in onFinish.
            toast("" + msg);

        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };


    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Reacts only to back events tagged with this class name: a back while the empty panel is
        // showing closes the panel, and a back at any other time pops the fragment.
        if (backListenerEvent.getMsg().equals("FunctionLoginControlFragment")) {
            if (emptyRel.getVisibility() == View.VISIBLE) {
                emptyRel.setVisibility(View.GONE);
            } else {
                popFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
