/*
 * A screen with four buttons, each of which posts to the import-tool backend and then pushes a
 * follow-up fragment chosen from the response. Replies come back through NoHttpUtils listeners and
 * are parsed with fastjson into GetImportToolIndexBean. The bean's page type decides whether
 * BulkImportFragment, ImportHaveSortFragment or DurationTimeFragment is pushed, with the bean in
 * its arguments. The last two buttons first query operations filtered by the sp_user_id value and
 * pass the first operation's card id into the import-tool request, so their second request starts
 * only after the first succeeds with a non-empty list. Failed requests and unmatched page types
 * change nothing on screen.
 */
package com.synelio.contract.convert_to_pc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.bean.TestGetOpIdBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can open it by path string without
 * referencing the class.
 */
@Route(path = "/contract/TestFragment")
public class TestFragment extends BaseFragment {
    /**
     * No title is set and there is no initial load; every request on this screen starts from a
     * button click wired in onViewCreated.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it twice.
        return inflater.inflate(R.layout.test_app_fragment, container, false);
    }

    /**
     * Template types that getRandomString picks from; the first button sends the second entry as a
     * fixed value instead.
     */
    String[] arr = {"商品", "工具", "服务"};

    /**
     * Math.random() lies in [0, 1), so multiplying by the length 3 and truncating gives 0, 1 or 2.
     * For example 0.7 becomes 2.1, which is cast to 2 and returns the last entry. The index can
     * never reach arr.length.
     */
    public String getRandomString() {
        int id = (int) (Math.random() * arr.length);
        return arr[id];
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // First button: a single request to the New variant of the import-tool method, with a
        // fixed template type and no operation attached.
        view.findViewById(R.id.have).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> mapParams = new HashMap<>();
                // A fixed business unit id and a null operationUkid, so this request is not tied
                // to any queried operation, unlike the last two buttons.
                mapParams.put("businessUnitId", 10002098);
                mapParams.put("templateType", "工具");
                mapParams.put("operationUkid", null);
                // The trailing 0 is the request code that the listener gets back as what; this
                // listener never reads it.
                NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", mapParams,
                        new NoHttpUtils.OnResponseListener() {

                            @Override
                            public void onSucceed(CommonClass baseBean, int what) {
                                // The wrapper and its data are null-checked before toString()
                                // hands the JSON text to fastjson, and the parsed bean is checked
                                // again on the next line.
                                if ((baseBean != null) && (baseBean.getData() != null)) {
                                    GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(baseBean.getData().toString(), GetImportToolIndexBean.class);
                                    if (getImportToolIndexBean != null) {
                                        // Only page types 2 and 3 lead anywhere from this button;
                                        // any other value leaves the screen as it is.
                                        if (getImportToolIndexBean.getPageType() == 2) {
                                            Bundle bundle = new Bundle();
                                            // The bean travels as a Serializable in the arguments
                                            // bundle, so GetImportToolIndexBean has to stay
                                            // Serializable for putSerializable to accept it.
                                            bundle.putSerializable("key_intent_import_tool", getImportToolIndexBean);
                                            ImportHaveSortFragment importSortFragment = new ImportHaveSortFragment();
                                            importSortFragment.setArguments(bundle);
                                            TestFragment.this.pushFragment(importSortFragment);
                                        } else if (getImportToolIndexBean.getPageType() == 3) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("key_intent_import_time", getImportToolIndexBean);
                                            DurationTimeFragment durationTime = new DurationTimeFragment();
                                            durationTime.setArguments(bundle);
                                            TestFragment.this.pushFragment(durationTime);
                                        }
                                    }
                                }
                            }

                            // Network failures and the finish callback are ignored, so a failed
                            // tap gives no visible feedback.
                            @Override
                            public void onFailed(String errorMsg, int what) {
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        }, 0);

            }
        });

        // Same flow against gotoImportToolIndex with an empty template type. Page type 1 opens
        // BulkImportFragment under "key_intent_import_tool_bean" and 3 opens DurationTimeFragment
        // under "key_intent_import_time".
        view.findViewById(R.id.no_have).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("businessUnitId", 10002098);
                mapParams.put("templateType", "");
                mapParams.put("operationUkid", null);
                NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndex&version=1.0.0", mapParams,
                        new NoHttpUtils.OnResponseListener() {

                            @Override
                            public void onSucceed(CommonClass baseBean, int what) {
                                if ((baseBean != null) && (baseBean.getData() != null)) {
                                    GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(baseBean.getData().toString(), GetImportToolIndexBean.class);
                                    if (getImportToolIndexBean != null) {
                                        if (getImportToolIndexBean.getPageType() == 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("key_intent_import_tool_bean", getImportToolIndexBean);
                                            BulkImportFragment importFragment = new BulkImportFragment();
                                            importFragment.setArguments(bundle);
                                            TestFragment.this.pushFragment(importFragment);
                                        } else if (getImportToolIndexBean.getPageType() == 3) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("key_intent_import_time", getImportToolIndexBean);
                                            DurationTimeFragment durationTime = new DurationTimeFragment();
                                            durationTime.setArguments(bundle);
                                            TestFragment.this.pushFragment(durationTime);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String errorMsg, int what) {
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        }, 0);

            }
        });
        // Two chained requests. The first lists operations with status 5 whose opUserId and
        // ownerId both take the sp_user_id value. The second opens the import tool for the first
        // operation found. It is issued only from inside the first request's success callback, so
        // it always has that operation's id.
        view.findViewById(R.id.renwuing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("opUserId", sp.getValue("sp_user_id"));
                mapParams.put("operationType", "IMPORT_EXCEL");
                mapParams.put("ownerId", sp.getValue("sp_user_id"));
                // Status 5 here, against 0 in the next button, is the only difference between the
                // two operation queries.
                mapParams.put("status", 5);

                // The filters are nested under params inside a paging wrapper. Page 1 with size
                // 100 returns at most 100 operations, and only the first of them is used.
                Map<String, Object> map = new HashMap<>();
                map.put("pageNo", 1);
                map.put("pageSize", 100);
                map.put("params", mapParams);
                NoHttpUtils.httpPost("router/api?method=TsOperationService.queryOperations&version=1.0.0", map,
                        new NoHttpUtils.OnResponseListener() {

                            @Override
                            public void onSucceed(CommonClass baseBean, int what) {
                                // This passes only when the callback reports request code 0, which
                                // is the value passed as the last argument to this httpPost.
                                if ((what == 0) && (baseBean.getData() != null)) {
                                    TestGetOpIdBean getOpIdBean = JSON.parseObject(baseBean.getData().toString(), TestGetOpIdBean.class);
                                    // A missing or empty list ends the chain here, and no second
                                    // request is made.
                                    if ((getOpIdBean != null) && (getOpIdBean.getList() != null) && (getOpIdBean.getList().size() > 0)) {

                                        // Index 0 is the first operation in the order the service
                                        // returns them; its card id becomes the operationUkid of
                                        // the next request.
                                        final long opId = getOpIdBean.getList().get(0).getCardUkid();

                                        // A new map declared inside the callback that shadows the
                                        // outer mapParams, so none of the query filters are sent
                                        // again.
                                        Map<String, Object> mapParams = new HashMap<>();
                                        // businessUnitId takes the sp_user_id value here, instead
                                        // of the fixed id that the first two buttons send.
                                        mapParams.put("businessUnitId", sp.getValue("sp_user_id"));
                                        // The template type is drawn from arr on every tap, so
                                        // repeated taps can send different types for the same
                                        // operation.
                                        mapParams.put("templateType", getRandomString());
                                        mapParams.put("operationUkid", opId);
                                        NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndex&version=1.0.0", mapParams,
                                                new NoHttpUtils.OnResponseListener() {

                                                    @Override
                                                    public void onSucceed(CommonClass baseBean, int what) {
                                                        if ((baseBean != null) && (baseBean.getData() != null)) {
                                                            GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(baseBean.getData().toString(), GetImportToolIndexBean.class);
                                                            if (getImportToolIndexBean != null) {
                                                                // Type 1 opens BulkImportFragment and type 3 opens
                                                                // DurationTimeFragment, the same mapping as the
                                                                // second button.
                                                                if (getImportToolIndexBean.getPageType() == 1) {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("key_intent_import_tool_bean", getImportToolIndexBean);
                                                                    BulkImportFragment importFragment = new BulkImportFragment();
                                                                    importFragment.setArguments(bundle);
                                                                    TestFragment.this.pushFragment(importFragment);
                                                                } else if (getImportToolIndexBean.getPageType() == 3) {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("key_intent_import_time", getImportToolIndexBean);
                                                                    DurationTimeFragment durationTime = new DurationTimeFragment();
                                                                    durationTime.setArguments(bundle);
                                                                    TestFragment.this.pushFragment(durationTime);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(String errorMsg, int what) {
                                                    }

                                                    @Override
                                                    public void onFinish(int what) {

                                                    }
                                                }, 0);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String errorMsg, int what) {

                            }

                            @Override
                            public void onFinish(int what) {

                            }
                        }, 0);
            }
        });

        // The same two-step chain as the previous button, but it queries status 0 operations, and
        // its second request carries no template type.
        view.findViewById(R.id.renwuno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("opUserId", sp.getValue("sp_user_id"));
                mapParams.put("operationType", "IMPORT_EXCEL");
                mapParams.put("ownerId", sp.getValue("sp_user_id"));
                mapParams.put("status", 0);

                Map<String, Object> map = new HashMap<>();
                map.put("pageNo", 1);
                map.put("pageSize", 100);
                map.put("params", mapParams);
                NoHttpUtils.httpPost("router/api?method=TsOperationService.queryOperations&version=1.0.0", map,
                        new NoHttpUtils.OnResponseListener() {

                            @Override
                            public void onSucceed(CommonClass baseBean, int what) {
                                if ((what == 0) && (baseBean.getData() != null)) {
                                    TestGetOpIdBean getOpIdBean = JSON.parseObject(baseBean.getData().toString(), TestGetOpIdBean.class);
                                    if ((getOpIdBean != null) && (getOpIdBean.getList() != null) && (getOpIdBean.getList().size() > 0)) {

                                        final long opId = getOpIdBean.getList().get(0).getCardUkid();

                                        // Only the unit id and the operation id are sent;
                                        // templateType is left out of the map entirely rather than
                                        // sent empty.
                                        Map<String, Object> mapParams = new HashMap<>();
                                        mapParams.put("businessUnitId", sp.getValue("sp_user_id"));
                                        mapParams.put("operationUkid", opId);
                                        NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndex&version=1.0.0", mapParams,
                                                new NoHttpUtils.OnResponseListener() {

                                                    @Override
                                                    public void onSucceed(CommonClass baseBean, int what) {
                                                        if ((baseBean != null) && (baseBean.getData() != null)) {
                                                            GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(baseBean.getData().toString(), GetImportToolIndexBean.class);
                                                            if (getImportToolIndexBean != null) {
                                                                // Here type 1 opens ImportHaveSortFragment, and the
                                                                // bean goes under key_intent_import_tool_bean,
                                                                // whereas the first button passes it to the same
                                                                // fragment under key_intent_import_tool.
                                                                if (getImportToolIndexBean.getPageType() == 1) {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("key_intent_import_tool_bean", getImportToolIndexBean);
                                                                    ImportHaveSortFragment importFragment = new ImportHaveSortFragment();
                                                                    importFragment.setArguments(bundle);
                                                                    TestFragment.this.pushFragment(importFragment);
                                                                } else if (getImportToolIndexBean.getPageType() == 3) {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putSerializable("key_intent_import_time", getImportToolIndexBean);
                                                                    DurationTimeFragment durationTime = new DurationTimeFragment();
                                                                    durationTime.setArguments(bundle);
                                                                    TestFragment.this.pushFragment(durationTime);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(String errorMsg, int what) {
                                                    }

                                                    @Override
                                                    public void onFinish(int what) {
                                                    }
                                                }, 0);
                                    }
                                }
                            }

                            // A failure of either request in the chain is swallowed, and the chain
                            // simply stops.
                            @Override
                            public void onFailed(String errorMsg, int what) {

                            }

                            @Override
                            public void onFinish(int what) {

                            }
                        }, 0);
            }
        });
    }

}
