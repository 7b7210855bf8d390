/*
 * Holds values shared across the app: environment names, storage key texts, argument key texts,
 * screen route paths, relative API endpoints and Bluetooth UUIDs. The class has no methods, so
 * callers read its static fields directly. Final String and int fields set from literals are
 * compile-time constants that get copied into each class that reads them, so changing one means
 * rebuilding those classes. isTakePhotoFinished and the TYPE_ ints are not final, so any code can
 * reassign them, and every reader in the process then sees the new value.
 */
package com.synelio.common.constant;

import java.util.UUID;

/**
 * description: (常量管理类)<br>
 */
public class Constant {
    /**
     * APP_ENV_DEFAULT holds the release name while ENV_DEFAULT below holds the cit name, so the
     * two defaults are not interchangeable.
     */
    public static final String APP_ENV_DEFAULT = "env_release";
    /**
     * Each ENV_ name has a URL_WEB_BASE_ and URL_BASE_ pair in UrlBaseConstant with the same
     * suffix, for example ENV_SIT with URL_WEB_BASE_SIT and URL_BASE_SIT, so adding an environment
     * means adding entries in both classes.
     */
    public static final String ENV_RELEASE = "env_release"; // 生产环境
    public static final String ENV_DEVOPS = "env_devops"; // 专有环境
    /**
     * ENV_UAT_HTTPS and ENV_UAT match base URLs in UrlBaseConstant that share host and paths and
     * differ only in https versus http.
     */
    public static final String ENV_UAT_HTTPS = "env_uat_https"; // uat环境
    public static final String ENV_UAT = "env_uat"; // uat环境
    public static final String ENV_SIT = "env_sit"; // sit环境
    public static final String ENV_DEV = "env_dev"; // dev环境
    public static final String ENV_DEV2 = "env_dev2"; // dev2环境
    public static final String ENV_CIT = "env_cit"; // cit环境
    public static final String ENV_CIT2 = "env_cit2"; // cit2环境
    public static final String ENV_DEFAULT = "env_cit"; // 默认环境cit

    /**
     * Only the quoted text is a key; the field name is not. sp_EnvDefault keeps camel case in its
     * text, unlike the lowercase sp_env.
     */
    public static final String sp_Env = "sp_env"; // 当前环境
    public static final String sp_EnvDefault = "sp_EnvDefault"; // 默认环境

    /**
     * Each field name and its key text differ in case. Renaming a field keeps the key unchanged,
     * but editing the quoted text points to a different entry, so values saved under the old text
     * are no longer found.
     */
    public static final String sp_User_Id = "sp_user_id";           //用户id
    public static final String sp_User_Account = "sp_user_account";//用户账号
    public static final String sp_Person_Name = "sp_person_name";//用户姓名
    public static final String sp_Has_Filled_User_Info = "sp_has_filled_user_info";//工牌已填写姓名、国籍等信息
    public static final String sp_Face_Url = "sp_face_url";            //用户头像
    public static final String sp_Token = "sp_token";            //用户的token
    public static final String sp_Address_Version = "sp_address_version";            //用户的地址版本

    public static final String sp_Show_Business_Hint = "sp_show_business_hint";            //执行业务中是否 点击点击'不再提醒'

    /**
     * Unlike its neighbours, the key text of sp_RegistrationID keeps mixed case.
     */
    public static final String sp_RegistrationID = "sp_RegistrationID";          // 极光的regstrationID
    public static final String sp_Bluetooth_Setting = "sp_bluetooth_setting"; //上次蓝牙绑定信息
    /**
     * These speech keys spell 'speek' in both name and text, and existing stored values are found
     * only under this exact text.
     */
    public static final String sp_SpeekSpeed = "sp_speek_speed";
    public static final String sp_SpeekTone = "sp_speek_tone";
    public static final String sp_SpeekUserName = "sp_speek_user_name";

    public static final String KEY_ACCEPT_INVITATION = "key_accept_invitation";

    public static final String COMMON_SP_FIRST_ADD_ADDRESS = "common_sp_first_add_address";
    public static final String sp_Confirm = "sp_confirm";

    public static final String sp_Mark = "sp_mark";

    public static final String KEY_AUTHORITY_NOTIFICATION = "key_authority_notification";
    public static final String KEY_CONVERT_TO_PC = "key_convert_to_pc";
    public static final String KEY_CONVER_TO_PC_IMPORT_SUCCESS = "key_convert_to_pc_import_success";
    public static final String KEY_INTENT_IMPORT_TOOL = "key_intent_import_tool";
    public static final String KEY_INTENT_IMPORT_TYPE = "key_intent_import_type";
    public static final String KEY_INTENT_IMPORT_TIME = "key_intent_import_time";
    public static final String KEY_INTENT_IMPORT_TOOL_PUSH_CLICK = "key_intent_import_tool_push_click";
    public static final String KEY_PC_UNIFY_IMPORT_SUCCESS_PUSH_STRING="key_pc_unify_import_success_push_string";
    public static final String KEY_SCAN_AUTHORITY = "key_scan_authority";
    public static final String KEY_FORBID_CLICK = "key_forbid_click";
    /**
     * HOR_SCREEN_WHERE and HOR_SCREEN_AROUTE have camel-case texts without the key_ prefix that
     * the KEY_ fields around them use.
     */
    public static final String HOR_SCREEN_WHERE = "horScreenWhere";
    public static final String HOR_SCREEN_AROUTE = "horScreenAroute";
    public static final String KEY_SECURITY_QR_CODE = "key_security_qr_code";

    public static final String KEY_PC_IMPORT_UNIFY_AROUTER_PATH="key_pc_import_unify_arouter_path";
    public static final String KEY_PC_IMPORT_UNIFY_OPERATION_UKID="key_pc_import_unify_operation_ukid";
    public static final String KEY_PC_IMPORT_UNIFY_SHORT_URL="key_pc_import_unify_short_url";
    public static final String KEY_PHOTO_VIEW_PREFIX = "key_photo_view_prefix";

    /**
     * Each route path starts with '/' and has two segments, a group and then a screen name. The
     * first segment varies between modules, for example '/WarehouseCenter' here and '/warehouse'
     * for PATH_SCRAP_PROD_TOOLS, so the text must match the target's declared path character for
     * character.
     */
    public static final String WAREHOUSE_MOVE_THE_GOODS = "/WarehouseCenter/PreparationToolsFragment";
    public static final String PATH_DURATION_TIME = "/contract/DurationTimeFragment";
    public static final String PATH_IMPORT_SUCCESS = "/contract/ImportSuccessFragment";
    public static final String PATH_LOGIN = "/UserCenter/LoginActivity";
    public static final String PATH_AUTHORITY_NOTIFICATION = "/UserCenter/AuthNotificationFragment";
    public static final String PATH_AUTHORITY_RECEIVE = "/UserCenter/AuthorityReciveFragment";
    public static final String PATH_ACCEPT_INVITATION = "/UserCenter/AcceptInvitationFragment";
    public static final String PATH_FEEDBACK = "/UserCenter/FeedBackFragment";
    /**
     * PATH_MAIN_ACTIVITY and PATH_NOTIFICATION_LIST use '/app_module', the only snake-case group
     * among these paths.
     */
    public static final String PATH_MAIN_ACTIVITY = "/app_module/MainActivity";
    public static final String PATH_TC_SUCCESS = "/UserCenter/TCSuccessFragment";
    public static final String PATH_SCRAP_PROD_TOOLS="/warehouse/ScrapProductionToolFragment";
    public static final String PATH_PLAN_LOCATION = "/WarehouseCenter/PlanLocationFragment";
    public static final String PATH_SCAN_JOB_POINT = "/WarehouseCenter/ScanJobPointFragment";
    public static final String PATH_NOTIFICATION_LIST="/app_module/NotificationListFragment";
    public static final String PATH_COMMON_CHECK = "/WarehouseCenter/CommonCheckFragment";
    public static final String PATH_PICK_CHOOSE_TOOL = "/WarehouseCenter/ChooseToolsFragment";
    public static final String PATH_FINGERLOGIN_ACTIVITY = "/UserCenter/FingerLockActivity";
    public static final String PATH_WEEX_PAGE = "/CommonLib/WeexPageActivity";
    public static final String PATH_PC_LOGIN_CONFIRM = "/UserCenter/PCLoginConfirmActivity";
    public static final String PATH_PC_LOGIN_ERROR = "/UserCenter/PCLoginErrorActivity";
    public static final String PATH_WAIT_TO_PAY = "/FinancialCenter/WaitToPayFragment";

    public static final String UNOINPAYMODE = "00";
    public static final String UNION_PAY_MODE = "";

    //蓝牙设备连接
    public static final UUID Service_UUID = UUID
            .fromString("0000fff0-0000-1000-8000-00805f9b34fb");      //手机与蓝牙连接的服务
    /**
     * Service_UUID, Chara_UUID, WRITE_UUID and DES_UUID follow the Bluetooth base UUID layout
     * 0000xxxx-0000-1000-8000-00805f9b34fb, with short ids fff0, fff1 and fff2. Chara_UUID and
     * DES_UUID hold the same value, so comparing against either gives the same result.
     */
    public static final UUID Chara_UUID = UUID
            .fromString("0000fff1-0000-1000-8000-00805f9b34fb");      //手机与蓝牙传输通道的uuid
    public static final UUID WRITE_UUID = UUID
            .fromString("0000fff2-0000-1000-8000-00805f9b34fb");      //手机与蓝牙传输通道的uuid
    public static final UUID DES_UUID = UUID
            .fromString("0000fff1-0000-1000-8000-00805f9b34fb");      //手机与蓝牙传输通道的uuid
    /**
     * UUID_SERVICE and UUID_NOTIFY are full 128-bit values that differ only in the last hex digit,
     * b7 versus b8. Like the UUIDs above, UUID.fromString builds them when Constant is first
     * initialized, so a malformed literal would make loading the class itself fail, not just the
     * first read of that field.
     */
    public static final UUID UUID_SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");  //可写服务uuid
    public static final UUID UUID_NOTIFY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");   //可透传的通道


    public static final int COUNTDOWN_TIME = 10000; //设置时长为10秒的倒计时，单位为毫秒

    //拍照是否已完成
    public static boolean isTakePhotoFinished = true;
    public static final String PRESS_DOWN = "press down";

    /**
     * The upload endpoints are relative and differ only in the type query value: buprofile, item,
     * station and commonindustry.excel here, and avatar, idcardfront and idcardback below. Each
     * one fixes version=1.0.0.
     */
    public static final String URL_UPLOADS_ABUPROFILE = "uploads?type=buprofile&version=1.0.0";
    public static final String URL_UPLOADS_ITEM = "uploads?type=item&version=1.0.0";
    public static final String URL_UPLOADS_STATION = "uploads?type=station&version=1.0.0";
    public static final String URL_UPLOADS_EXCEL = "uploads?type=commonindustry.excel&version=1.0.0";

    /**
     * 扫码Url
     */

    public static final String URL_GET_OPERATION_INFO = "router/api?method=TsOperationService.getOperation&version=1.0.0";
    public static final String URL_UPLOADS_AVATAR = "uploads?type=avatar&version=1.0.0";
    public static final String URL_UPLOADS_IDCARDFRONT = "uploads?type=idcardfront&version=1.0.0";
    public static final String URL_UPLOADS_IDCARDBACK = "uploads?type=idcardback&version=1.0.0";
    public static final String URL_SCAN_DATA = "router/api?method=PageQRCode.unifyQRCode&version=1.0.0";
    public static final String URL_CMACS_AUTHORITY = "router/api?method=cmAcsAuthorityService.getOperablePersonList&version=1.0.0";
    public static final String URL_CMACS_AUTHORITY_SERVICE = "router/api?method=cmAcsAuthorityService.operationAuthority&version=1.0.0";
    public static final String URL_LOGIN_WITH_TOKEN = "router/api?method=usercenter.user.loginWithToken&version=1.0.0";
    public static final String URL_RECEIVE_MANAGER = "router/api?method=usercenter.manager.receiveManager&version=1.0.0";
    public static final String URL_NO_PERMISSION = "router/api?method=auth.checkAuthority&version=1.0.0";
    public static final String URL_BIND_JOB_POINT = "router/api?method=jbJobPointProducerService.jobBindingProducerforWifiMac&version=1.0.0";
    /**
     * AUTH_ANSWER_ONLINE, LOAD_CONSTACTS and the fields after them have no URL_ prefix but keep
     * the same relative endpoint form, so a search by prefix misses them.
     */
    public static final String AUTH_ANSWER_ONLINE = "router/api?method=cardAuth.answerOnline&version=1.0.0";
    public static final String LOAD_CONSTACTS = "router/api?method=cmPersonFriend.getPersonFriends&version=1.0.0";
    public static final String CONFIRM_ADD_FRIENDS = "router/api?method=cmPersonFriend.confirmAddFriends&version=1.0.0";
    public static final String DELETE_CONTACTS = "router/api?method=cmPersonFriend.deleteFriends&version=1.0.0";
    public static final String GET_ROUTER_AREA = "router/api?method=register.icArea.listAllAreas&version=1.0.0";
    public static final String GET_ADDRESS_VERSION = "router/api?method=register.icArea.getVersion&version=1.0.0";
    /**
     * ALIPAY sends its request to acPay.financialPay; the field name and the called method differ.
     */
    public static final String ALIPAY = "router/api?method=acPay.financialPay&version=1.0.0";
    public static final String CHECK_FRIENDS = "router/api?method=cmPersonFriend.checkFriends&version=1.0.0";
    public static final String LIST_TOP_BY_TREE_TYPE = "router/api?method=category.listTopCategoryByTreeType&version=1.0.0";
    public static final String SELECT_CATEGORY = "router/api?method=category.selectCategory&version=1.0.0";
    public static final String LIST_CHILD_CATEGORY = "router/api?method=category.listChildCategory&version=1.0.0";


    public static final String GET_DEFINED_CODE = "router/api?method=usercenter.getDefinedCode&version=1.0.0";

    public static final String COMMON_ADDRESS_EDIT_METHOD = "router/api?method=cmAddress.editAddress&version=1.0.0";

    public static final String ADDRESS_SELECTION_ALL_METHOD = "router/api?method=cmAddress.selectAllAddress&version=1.0.0";
    /**
     * TYPE_F2F, TYPE_SCAN_CODE and TYPE_ADDRESS (1, 2, 3) are not final, so they cannot serve as
     * switch case labels, and a reassignment changes them for the whole process. The CONTACTS_
     * values below are final.
     */
    public static int TYPE_F2F = 1;
    public static int TYPE_SCAN_CODE = 2;
    public static int TYPE_ADDRESS = 3;
    /**
     * INVITE_CONTACTS_NORMAL through CONTACTS_MULTI run from 0 to 3 with no gaps or repeats, so
     * one int picks exactly one mode.
     */
    public static final int INVITE_CONTACTS_NORMAL = 0;
    public static final int CONTACTS_NORMAL = 1;
    public static final int CONTACTS_RADIO = 2;
    public static final int CONTACTS_MULTI = 3;

    public static final String INVITE_PERSON = "router/api?method=userInfoService.getInvitePerson&version=1.0.0";

    /**
     * KEY_ADDRESS_EDIT_DAO holds the text 'key_edit_address_list_dao', which does not follow its
     * field name, so trace its uses by the quoted text.
     */
    public static final String KEY_ADDRESS_SELECTION_DEMANID = "key_address_selection_demanid";
    public static final String KEY_ADDRESS_SELECTION_TYPE = "key_address_selection_type";
    public static final String KEY_ADDRESS_SELECTION_UKID = "key_address_selection_ukid";
    public static final String KEY_ADDRESS_EDIT_DAO = "key_edit_address_list_dao";


    /**
     * GET_FOUR_ADDRESS_LIST calls icArea.getArea, while GET_ROUTER_AREA and GET_ADDRESS_VERSION
     * call the register.icArea service, so the method prefixes differ.
     */
    public static final String GET_FOUR_ADDRESS_LIST = "router/api?method=icArea.getArea&version=1.0.0";

    /**
     * 发起任务详情
     */
    public static final String KEY_CARD_DESK_TASK_DETAILS = "key_card_desk_task_details";
    /**
     * 发起功能详情
     */
    public static final String KEY_CARD_DESK_FUNCTION_DETAILS = "key_card_desk_function_details";


    /*
     * 获取最新的标签库
     */
    public static final String GET_PAGE_FILTER_CONDITION = "router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0";

    public static final String KEY_MESSAGE_CENTER_FEATURE_DETAILS = "key_message_center_feature_details";

    /***************** 扫码开启蓝牙设备连接 开始****************************/

    public static final String VORES ="appvores";
    /**
     * VORES and WANGCANG3 are plain strings with an 'app' prefix, grouped under the
     * scan-to-connect Bluetooth block.
     */
    public static final String WANGCANG3 ="appwangcang3";
    /***************** 扫码开启蓝牙设备连接 结束****************************/

    public static final String kEY_UPLOAD_POSITION ="key_upload_position";
    /**
     * The field name kEY_UPLOAD_POSITION starts with a lowercase k, and Java identifiers are
     * case-sensitive, so references must use that exact spelling.
     */
    public static final String KEY_UPLOAD_LIST ="key_upload_list";
    public static final String PC_IMPORT_UPLOAD_SHIPPING_INFORMATION = "router/api?method=deliveryManageService.createOperationAndResultUrl&version=1.0.0";
    /**
     * Route paths and endpoints are mixed in this block: the two '/CommonLib/' values are route
     * paths, and the router/api values are relative endpoints that need a base prefix.
     */
    public static final String CONVERT_TOPC_EMPTY_FRAGMENT = "/CommonLib/ConvertToPcEmptyFragment";
    public static final String PC_IMPORT_GOODS_PRICE_SHOT_URL = "router/api?method=deliveryManageService.createOperationResultUrlForPrice&version=1.0.0";
    public static final String CONVERT_PC_IMPORT_UNIFY_FRAGMENT = "/CommonLib/PcImportUnifyFragment";
    public static final String PC_IMPORT_UNIFY_METHOD = "router/api?method=importCommon.gotoIndex&version=1.0.0";
    public static final String GET_IMPORT_TOOLS_INDEX = "router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0";

    /*
     * 权限微应用的类型
     */
    public static final String PERMISSION_BUSINESS_ID_KEY = "businessId";



}
